package com.raven.trudyhayes.raven.Views.Client.Confirmation.CreateBooking;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.Client.Confirmation.RVBaseConfirmationActivity;

/**
 * Last step of a booking: shows what was entered and creates the appointment.
 */
public class RVCreateBookingConfirmationActivity extends RVBaseConfirmationActivity {

    @Override
    public Fragment getFragment() {
        return new RVCreateBookingConfirmationFragment();
    }

    @Override
    public String getCustomTitle() {
        return "Confirm";
    }
}
