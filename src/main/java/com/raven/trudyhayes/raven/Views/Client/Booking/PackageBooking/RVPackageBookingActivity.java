/*
 * Booking activity for a package. It supplies one lazily created package booking fragment, both as
 * its displayed fragment and to the base booking activity.
 */
package com.raven.trudyhayes.raven.Views.Client.Booking.PackageBooking;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.Client.Booking.RVBaseBookingActivity;
import com.raven.trudyhayes.raven.Views.Client.Booking.RVBaseBookingFragment;

public class RVPackageBookingActivity extends RVBaseBookingActivity {
    RVPackageBookingFragment fragment;

    @Override
    public Fragment getFragment() {
        return this.getBookingFragment();
    }

    /**
     * The fragment is created once and then reused across calls.
     */
    @Override
    protected RVBaseBookingFragment getBookingFragment() {
        if (fragment == null) {
            fragment = new RVPackageBookingFragment();
        }
        return fragment;
    }
}
