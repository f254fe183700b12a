/*
 * Hosts RVPackageDetailsFragment for a single package, which it decodes with Gson from the JSON
 * string in the "RVPACKAGE" intent extra. The package name becomes the screen title, and the next
 * menu action hands off to the fragment to start booking.
 */
package com.raven.trudyhayes.raven.Views.Client.PackageDetails;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.raven.trudyhayes.raven.Models.RVPackage;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVPackageDetailsActivity extends RVSimpleFragmentActivity {
    String title = "";

    RVPackageDetailsFragment packageDetailsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stays at this default when the intent carries no extras.
        String formattedPackageStr = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) formattedPackageStr = extras.getString("RVPACKAGE");

        RVPackage rvp = new Gson().fromJson(formattedPackageStr, RVPackage.class);
        title = rvp.getName();

        // The fragment and title are prepared before super.onCreate, so getFragment and
        // getCustomTitle already return them if the superclass asks for them during that call.
        packageDetailsFragment = new RVPackageDetailsFragment();
        packageDetailsFragment.currentPackage = rvp;

        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        return packageDetailsFragment;
    }

    @Override
    public String getCustomTitle() {
        return title;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_packages_offerings_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The next action delegates to the fragment, which opens booking for the whole package;
        // every item still reaches the superclass afterwards.
        if (item.getItemId() == R.id.next_packages_offerings_list_action) {
            packageDetailsFragment.didTapNextMenuItem();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
