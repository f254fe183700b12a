/*
 * Hosts the people-count picker fragment in a simple fragment activity with the title "People",
 * and returns true from showHomeAsBack.
 */
package com.raven.trudyhayes.raven.Views.Client.Booking.NumberOfPeopleSelection;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVNumberOfPeopleSelectionActivity extends RVSimpleFragmentActivity {

    @Override
    public Fragment getFragment() {
        return new RVNumberOfPeopleSelectionFragment();
    }

    @Override
    public String getCustomTitle() {
        return "People";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
