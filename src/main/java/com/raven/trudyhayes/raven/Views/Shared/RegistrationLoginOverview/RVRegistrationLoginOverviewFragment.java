/*
 * Fills the shared two-button screen with Login and Register. The first button opens the login
 * choice activity and the second opens the registration overview activity. Labels and actions come
 * from the four abstract hooks the base class calls.
 */
package com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview;

import android.content.Intent;

import com.raven.trudyhayes.raven.Views.Shared.LoginChoice.RVLoginChoiceActivity;
import com.raven.trudyhayes.raven.Views.Shared.Registration.RVRegistrationOverviewActivity;

public class RVRegistrationLoginOverviewFragment extends RVRegistrationLoginTwoButtonFragment {
    @Override
    protected void onButtonOneClick() {
        startActivity(new Intent(getActivity(), RVLoginChoiceActivity.class));
    }

    @Override
    protected void onButtonTwoClick() {
        startActivity(new Intent(getActivity(), RVRegistrationOverviewActivity.class));
    }

    @Override
    protected String getButtonOneText() {
        return "Login";
    }

    @Override
    protected String getButtonTwoText() {
        return "Register";
    }
}
