package com.raven.trudyhayes.raven.account;

import static com.raven.trudyhayes.raven.TestSupport.api;
import static com.raven.trudyhayes.raven.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Views.Client.UserProfile.RVClientUserProfileActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/**
 * Appointments put in a given state at the stand-in (the professional's part played with the
 * professional's token), and what the account tests do on the screens.
 */
final class Support {

    /** A new client signed in on this device; returns the token. */
    static String client() throws Exception {
        return TestSupport.signInNewClient().getAuthToken();
    }

    /** A seeded professional's token: ben, or anna. */
    static String pro(String name) throws Exception {
        return api("POST", "sign_in", null, "{\"user\":{\"email\":\"" + name + ".pro@raven.test\",\"password\":\"professional"
                + (name.equals("ben") ? 2 : 1) + "\"}}").get("auth_token").getAsString();
    }

    static void interest(int id, String professional) throws Exception {
        api("POST", "appointments/" + id + "/interested_professionals", professional,
                "{\"interested_professional\":{\"accepted\":true}}");
    }

    static int idOf(String professional) throws Exception {
        return api("GET", "me", professional, null).get("id").getAsInt();
    }

    /** Ben shows interest and is chosen. */
    static void chooseBen(int id, String client) throws Exception {
        String ben = pro("ben");
        interest(id, ben);
        api("POST", "appointments/" + id + "/choose", client, "{\"professional\":{\"id\":\"" + idOf(ben) + "\"}}");
    }

    /** Chosen, paid and completed by Ben. */
    static void complete(int id, String client) throws Exception {
        chooseBen(id, client);
        TestSupport.pay(client, id);
        api("POST", "appointments/" + id + "/complete", pro("ben"), null);
    }

    /** The client rates Ben for a completed appointment. */
    static void rateBen(int id, String client, int stars) throws Exception {
        api("POST", "professionals/" + idOf(pro("ben")) + "/ratings", client,
                "{\"rating\":{\"rating\":" + stars + ",\"comment\":\"Lovely\",\"appointment_id\":" + id + "}}");
    }

    //==============================================================================================
    // Screens

    static RVClientUserProfileActivity account() {
        return Robolectric.buildActivity(RVClientUserProfileActivity.class).setup().get();
    }

    /** The account screen, with the appointment listed. */
    static RVClientUserProfileActivity account(int id) {
        RVClientUserProfileActivity account = account();
        waitFor(() -> indexOf(list(account), id) >= 0);
        return account;
    }

    static void tapRow(RVClientUserProfileActivity account, int id) {
        row(list(account), indexOf(list(account), id)).findViewById(R.id.client_appointment_linear_layout).performClick();
    }

    static String status(RVClientUserProfileActivity account, int id) {
        return text(row(list(account), indexOf(list(account), id)), R.id.client_appointment_status);
    }

    /** The account's list, or the list of a pull-to-refresh screen. */
    static ListView list(Activity activity) {
        View account = activity.findViewById(R.id.client_profile_listview);
        return (ListView) (account != null ? account : activity.findViewById(R.id.list_view_pull_to_refresh_list));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a view and runs what the tap posted. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the newest support alert. */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressYes() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Opens the screen the activity started, after checking its class. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list's own adapter, under the header. */
    static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** A fresh row view for the item at this adapter index. */
    static View row(ListView list, int index) {
        return items(list).getView(index, null, list);
    }

    /** The adapter index of the appointment with this id, or -1. */
    static int indexOf(ListView list, int id) {
        ListAdapter items = items(list);
        for (int i = 0; items != null && i < items.getCount(); i++) {
            if (((RVAppointment) items.getItem(i)).getAppointmentId() == id) {
                return i;
            }
        }
        return -1;
    }
}
