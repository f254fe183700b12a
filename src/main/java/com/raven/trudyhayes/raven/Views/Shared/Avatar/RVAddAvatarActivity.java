/*
 * Hosts the avatar-picking fragment in the shared single-fragment screen, with an empty title and
 * no home-as-back arrow, returning the one fragment instance created with this activity.
 */
package com.raven.trudyhayes.raven.Views.Shared.Avatar;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVAddAvatarActivity extends RVSimpleFragmentActivity {
    RVAddAvatarFragment addAvatarFragment = new RVAddAvatarFragment();



    @Override
    public Fragment getFragment() {
        return addAvatarFragment;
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
