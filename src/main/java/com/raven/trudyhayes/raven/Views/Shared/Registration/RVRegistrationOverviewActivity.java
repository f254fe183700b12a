/*
 * Hosts the registration overview fragment in the shared single-fragment activity, with an empty
 * custom title and the home button acting as back.
 */
package com.raven.trudyhayes.raven.Views.Shared.Registration;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVRegistrationOverviewActivity extends RVSimpleFragmentActivity {
    @Override
    public Fragment getFragment() {
        return new RVRegistrationOverviewFragment();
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
