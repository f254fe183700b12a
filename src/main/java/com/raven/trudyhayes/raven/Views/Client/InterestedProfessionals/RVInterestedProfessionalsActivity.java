/*
 * Hosts the interested-professionals screen. It lazily creates one list fragment, and its action
 * bar starts with only the cancel item visible. Taps on cancel and save are forwarded to the
 * fragment. Once the fragment reports that a professional was picked, didPickProfessional swaps
 * the cancel item for the save item.
 */
package com.raven.trudyhayes.raven.Views.Client.InterestedProfessionals;

import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVInterestedProfessionalsActivity extends RVSimpleFragmentActivity {

    /**
     * Set only in getFragment, so getFragment must have run before a menu item is chosen, or the
     * forwarding calls below fail.
     */
    private RVInterestedProfessionalsFragment fragment;
    private MenuItem saveItem;
    private MenuItem cancelItem;

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new RVInterestedProfessionalsFragment();
        }

        return fragment;
    }

    @Override
    public String getCustomTitle() {
        return "Raven";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_interested_professionals_list, menu);

        saveItem = menu.findItem(R.id.save_interested_professionals_list_action);
        // Save stays hidden until a professional is picked, so the confirm path cannot be reached
        // with nothing selected.
        saveItem.setVisible(false);

        cancelItem = menu.findItem(R.id.cancel_interested_professionals_list_action);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.cancel_interested_professionals_list_action) {
            fragment.cancelAppointment();
        }

        if (id == R.id.save_interested_professionals_list_action) {
            fragment.confirmSelectedProfessional();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs onCreateOptionsMenu to have run first, because both menu item fields are null until
     * then.
     */
    public void didPickProfessional() {
        saveItem.setVisible(true);
        cancelItem.setVisible(false);
    }
}
