/*
 * Supplies the professional version of appointment details: the first getFragment call creates an
 * RVProfessionalAppointmentDetailsFragment, and later calls reuse that stored instance.
 */
package com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Professional;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.RVBaseAppointmentDetailsActivity;

public class RVProfessionalAppointmentDetailsActivity extends RVBaseAppointmentDetailsActivity {
    @Override
    public Fragment getFragment() {
        if(fragment == null)
        fragment = new RVProfessionalAppointmentDetailsFragment();

        return fragment;
    }
}
