/*
 * Shows a professional's details by hosting a new details fragment in the shared simple fragment
 * activity, titled "Professional", with the home button acting as back.
 */
package com.raven.trudyhayes.raven.Views.Client.ProfessionalDetails;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVProfessionalDetailsActivity extends RVSimpleFragmentActivity {
    @Override
    public Fragment getFragment() {
        return new RVProfessionalDetailsFragment();
    }


    @Override
    public String getCustomTitle() {
        return "Professional";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
