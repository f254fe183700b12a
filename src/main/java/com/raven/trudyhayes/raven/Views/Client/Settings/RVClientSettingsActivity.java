package com.raven.trudyhayes.raven.Views.Client.Settings;

import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

/**
 * Hosts the client's settings. The save action hands off to the fragment.
 */
public class RVClientSettingsActivity extends RVSimpleFragmentActivity {

    /**
     * Created once and kept, so the save action reaches the fragment on screen.
     */
    private RVClientSettingsFragment fragment;

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new RVClientSettingsFragment();
        }
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_client_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_client_settings_action) {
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
