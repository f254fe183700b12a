/*
 * Hosts the walkthrough screen: it hands the walkthrough fragment to the shared single-fragment
 * activity base, with an empty custom title and false for home-as-back.
 */
package com.raven.trudyhayes.raven.Views.Shared.Walkthrough;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVWalkthroughActivity extends RVSimpleFragmentActivity {

    @Override
    public Fragment getFragment() {
        return new RVWalkthroughFragment();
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
