package com.raven.trudyhayes.raven.Views;

import android.app.Fragment;
import android.os.Bundle;

import com.raven.trudyhayes.raven.R;

/**
 * An activity that shows one framework fragment filling its content area. Activity results are
 * not forwarded to the fragment; subclasses that need that do it themselves.
 */
public abstract class RVSimpleFragmentActivity extends RVActivity {

    /**
     * Called exactly once per onCreate. Subclasses that keep a reference to the fragment should
     * return that same instance.
     */
    public abstract Fragment getFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);

        // Replaced also when the activity is recreated, so the fragment on screen is always the
        // one the subclass holds, not a restored copy.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_simple_fragment, getFragment())
                .commit();
    }
}
