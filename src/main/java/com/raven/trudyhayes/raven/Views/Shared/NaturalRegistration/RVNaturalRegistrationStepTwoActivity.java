/*
 * Configures the second registration screen for its base activity: it supplies a new step-two
 * fragment, an empty custom title, and true for showHomeAsBack.
 */
package com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVNaturalRegistrationStepTwoActivity extends RVSimpleFragmentActivity {

    @Override
    public Fragment getFragment() {
        return new RVNaturalRegistrationStepTwoFragment();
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
