/*
 * Hosts the "Ratings" list screen with an up button acting as back, creating a new
 * RVRatingsListFragment on every getFragment call.
 */
package com.raven.trudyhayes.raven.Views.Client.RatingsList;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVRatingsListActivity extends RVSimpleFragmentActivity {

    @Override
    public Fragment getFragment() {
        return new RVRatingsListFragment();
    }

    @Override
    public String getCustomTitle() {
        return "Ratings";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
