/*
 * Hosts the screen shown after an appointment request is sent. It supplies
 * RVAppointmentCreatedSuccessFragment as content, titles the screen "Raven", and returns false
 * from showHomeAsBack.
 */
package com.raven.trudyhayes.raven.Views.Client.AppointmentCreateSuccess;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVAppointmentCreatedSuccessActivity extends RVSimpleFragmentActivity {
    @Override
    public Fragment getFragment() {
        return new RVAppointmentCreatedSuccessFragment();
    }

    @Override
    public String getCustomTitle() {
        return "Raven";
    }

    @Override
    public boolean showHomeAsBack() {
        return false;
    }
}
