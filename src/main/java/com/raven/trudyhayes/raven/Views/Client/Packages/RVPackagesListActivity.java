/*
 * Hosts one packages-list fragment in the shared simple fragment activity, titled "Packages" with
 * the home button acting as back, and adds the packages menu to the action bar.
 */
package com.raven.trudyhayes.raven.Views.Client.Packages;

import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVPackagesListActivity extends RVSimpleFragmentActivity {

    /**
     * Created along with the activity, so getFragment hands back this same instance on every call.
     */
    RVPackagesListFragment packagesListFragment = new RVPackagesListFragment();

    @Override
    public Fragment getFragment() {
        return packagesListFragment;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_packages_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delegates every selection to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getCustomTitle() {
        return "Packages";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
