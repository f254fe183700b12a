/*
 * Shows the professional settings fragment in the shared single-fragment activity, with a styled
 * "Settings" title and an up arrow that acts as back. Its save action item forwards the tap to the
 * same fragment instance that is on screen.
 */
package com.raven.trudyhayes.raven.Views.Professional.ProfessionalSettings;

import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

/**
 * Hosts the professional's settings. The save action hands off to the fragment.
 */
public class RVProfessionalSettingsActivity extends RVSimpleFragmentActivity {

    /**
     * Created once and kept, so the save action reaches the fragment on screen.
     */
    private RVProfessionalSettingsFragment fragment;

    @Override
    public Fragment getFragment() {
        // The base onCreate calls this before the options menu exists, so the field is already set
        // when the save item can be tapped.
        if (fragment == null) {
            fragment = new RVProfessionalSettingsFragment();
        }
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_professional_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_professional_settings_action) {
            fragment.didTapSaveMenuItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getCustomTitle() {
        return "Settings";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
