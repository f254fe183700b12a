/*
 * Hosts the login-or-register fragment in the shared single-fragment activity with an empty title;
 * unlike the registration screens, showHomeAsBack returns false.
 */
package com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVRegistrationLoginOverviewActivity extends RVSimpleFragmentActivity {
    @Override
    public Fragment getFragment() {
        return new RVRegistrationLoginOverviewFragment();
    }

    @Override
    public String getCustomTitle() {
        return "";
    }

    @Override
    public boolean showHomeAsBack() {
        return false;
    }
}
