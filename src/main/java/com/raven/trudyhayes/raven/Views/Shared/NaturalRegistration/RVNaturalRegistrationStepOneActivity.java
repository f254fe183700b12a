/*
 * Configures the first registration screen for its base activity: it supplies a new step-one
 * fragment, an empty custom title, and true for showHomeAsBack.
 */
package com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVNaturalRegistrationStepOneActivity extends RVSimpleFragmentActivity {

    @Override
    public Fragment getFragment() {
        return new RVNaturalRegistrationStepOneFragment();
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
