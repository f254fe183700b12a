/*
 * Hosts the email-login fragment under a fixed title, with the home arrow acting as back, and
 * creates a new fragment on each getFragment call.
 */
package com.raven.trudyhayes.raven.Views.Shared.EmailLogin;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVLoginWithEmailActivity extends RVSimpleFragmentActivity {
    @Override
    public Fragment getFragment() {
        return new RVLoginWithEmailFragment();
    }

    @Override
    public String getCustomTitle() {
        return "Login with Email";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
