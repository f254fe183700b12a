package com.raven.trudyhayes.raven.Views.Client.Booking;

import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

/**
 * Hosts a booking form. Its Next item hands over to the form, which goes on to the confirmation
 * screen.
 */
public abstract class RVBaseBookingActivity extends RVSimpleFragmentActivity {

    /**
     * The same instance that getFragment returns.
     */
    protected abstract RVBaseBookingFragment getBookingFragment();

    @Override
    public String getCustomTitle() {
        return "Book";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_booking, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next_booking_action) {
            getBookingFragment().didTapNextMenuItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
