/*
 * Hosts the appointment-rating screen, returning one lazily created RVRateAppointmentFragment, the
 * fixed title "Raven" and an up button that acts as back.
 */
package com.raven.trudyhayes.raven.Views.Client.RateAppointment;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVRateAppointmentActivity extends RVSimpleFragmentActivity {

    private RVRateAppointmentFragment fragment;

    @Override
    public Fragment getFragment() {
        // Caching the instance means repeated calls hand back the same fragment.
        if (fragment == null) {
            fragment = new RVRateAppointmentFragment();
        }

        return fragment;
    }

    @Override
    public String getCustomTitle() {
        return "Raven";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
