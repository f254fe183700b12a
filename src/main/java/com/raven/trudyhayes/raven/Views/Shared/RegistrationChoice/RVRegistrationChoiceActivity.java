/*
 * Hosts the registration choice fragment and keeps a reference to it so activity results can reach
 * its Facebook helper. The title is empty and home acts as back.
 */
package com.raven.trudyhayes.raven.Views.Shared.RegistrationChoice;

import android.app.Fragment;
import android.content.Intent;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVRegistrationChoiceActivity extends RVSimpleFragmentActivity {

    private RVRegistrationChoiceFragment registrationChoiceFragment;

    @Override
    public Fragment getFragment() {
        registrationChoiceFragment = new RVRegistrationChoiceFragment();
        return registrationChoiceFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result before the superclass handles it.
        registrationChoiceFragment.getFacebookHelper().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCustomTitle() {
        return "";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
