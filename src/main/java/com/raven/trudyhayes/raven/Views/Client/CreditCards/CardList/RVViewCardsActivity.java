/*
 * Hosts the credit card list screen: it supplies the list fragment, a fixed title and an
 * up-as-back setting to its base activity, and adds an action bar menu whose add card item opens
 * the add-card activity.
 */
package com.raven.trudyhayes.raven.Views.Client.CreditCards.CardList;

import android.app.Fragment;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.Client.CreditCards.AddCard.RVAddCardActivity;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVViewCardsActivity extends RVSimpleFragmentActivity {
    private RVViewCardsFragment fragment;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rvview_cards, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Only the add card item is handled here; any other item falls through to the base class.
        if (item.getItemId() == R.id.add_card_action) {
            startActivity(new Intent(this, RVAddCardActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Fragment getFragment() {
        // Created on first call and cached, so repeated calls return the same fragment instance.
        if (fragment == null){
            fragment = new RVViewCardsFragment();
        }
        return fragment;
    }

    @Override
    public String getCustomTitle() {
        return "Credit Cards";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }
}
