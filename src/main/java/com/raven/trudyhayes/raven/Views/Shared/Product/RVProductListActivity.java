/*
 * Hosts the product list fragment under the title "Shop", with the home button acting as back and
 * the packages menu added to the options menu. The fragment is created with the activity and
 * handed to the base class through getFragment.
 */
package com.raven.trudyhayes.raven.Views.Shared.Product;

import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVProductListActivity extends RVSimpleFragmentActivity {

    RVProductListFragment productListFragment = new RVProductListFragment();

    @Override
    public RVProductListFragment getFragment() {
        return productListFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_packages_list, menu);
        // After inflating its own menu, this defers to the base class and returns its result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getCustomTitle() {
        return "Shop";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
