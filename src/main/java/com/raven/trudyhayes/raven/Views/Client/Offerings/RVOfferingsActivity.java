package com.raven.trudyhayes.raven.Views.Client.Offerings;

import android.app.Fragment;
import android.os.Bundle;

import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

/**
 * Shows the offerings of one skill, which arrives as JSON in the "RVSKILL" extra.
 */
public class RVOfferingsActivity extends RVSimpleFragmentActivity {
    String title = "";

    RVOfferingsFragment offeringsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        RVSkill skill = RVIntentUtils.extractExtraObject(RVIntentUtils.RVSKILL, RVSkill.class, getIntent().getExtras());
        title = skill.getName();

        // The skill, fragment and title are all set before super.onCreate, which calls
        // getFragment and getCustomTitle; the fragment fetches only after that.
        offeringsFragment = new RVOfferingsFragment();
        offeringsFragment.skill = skill;

        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        return offeringsFragment;
    }

    @Override
    public String getCustomTitle() {
        return title;
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
