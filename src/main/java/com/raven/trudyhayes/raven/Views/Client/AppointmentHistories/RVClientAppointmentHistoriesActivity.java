package com.raven.trudyhayes.raven.Views.Client.AppointmentHistories;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVClientAppointmentHistoriesActivity extends RVSimpleFragmentActivity {
    private RVClientAppointmentHistoriesFragment fragment;

    /**
     * The fragment is created once and cached, so onActivityResult reaches the same instance that
     * is on screen.
     */
    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new RVClientAppointmentHistoriesFragment();
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_RATE_APPOINTMENT must match the request code the fragment passes when it
        // opens the rating screen. The fragment starts that screen through this activity, so the
        // result arrives here rather than in the fragment.
        if (requestCode == RVIntentUtils.REQUEST_CODE_RATE_APPOINTMENT && resultCode == Activity.RESULT_OK) {
            fragment.refreshTriggered(); //refresh fragment to show that the appointment had been reviewed
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCustomTitle() {
        return "History";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }

}
