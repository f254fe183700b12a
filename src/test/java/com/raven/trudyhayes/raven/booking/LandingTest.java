/*
 * Drives the client's landing screen in Robolectric against the seeded catalogue. A fixed first
 * page of two entries and ten skills loads, a scroll to the end adds the next page, and a pull
 * reloads from the start. The tests also check where each row and action-bar button leads, and
 * when a return to the screen brings up the success screen or the payment alert. texts, returnTo
 * and nextStarted are package-visible so BookingTest reuses them. Screen navigation is read
 * through the Robolectric shadow's queue of started intents, which nextStarted consumes one at a
 * time.
 */
package com.raven.trudyhayes.raven.booking;

import static com.raven.trudyhayes.raven.TestSupport.api;
import static com.raven.trudyhayes.raven.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Client.Offerings.RVOfferingsActivity;
import com.raven.trudyhayes.raven.Views.Client.Packages.RVPackagesListActivity;
import com.raven.trudyhayes.raven.Views.Client.UserProfile.RVClientUserProfileActivity;
import com.raven.trudyhayes.raven.Views.Shared.Notifications.RVNotificationsActivity;
import com.raven.trudyhayes.raven.Views.Shared.RVWebView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The client's landing screen against the seeded catalogue (12 skills, 2 packages).
 */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {

    /**
     * Shop and Packages come first, followed by the first ten skills; the last two skills only
     * appear once the second page loads.
     */
    private static final List<String> FIRST_PAGE = Arrays.asList("Shop", "Packages",
            "Hair", "Nails", "Makeup", "Brows", "Lashes", "Massage", "Facial", "Tanning", "Waxing", "Barber");

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Hands the landing screen a new intent, as CLEAR_TOP with SINGLE_TOP does.
     */
    static void returnTo(RVLandingSkillsActivity landing, Intent intent) {
        // onNewIntent is called on the existing activity directly, so the test needs no real task
        // stack.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(landing, intent);
    }

    /**
     * The text of view textId in each row below the header.
     */
    static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The loop starts after the header rows; getCount of a header-wrapped adapter includes
        // those headers, so the adapter positions line up with the list positions.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            // Passing null as convertView builds a fresh row for every item, so the texts read
            // match the adapter data even for rows that are off screen.
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> rows(ListView list) {
        return texts(list, R.id.offering_name_text_view);
    }

    static Intent nextStarted(Activity activity) {
        // Peeking leaves the queue as it is while waiting; the get that follows then removes
        // exactly one intent, so calls return screens in the order they were started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(ListView list, int position) {
        // A null view and id 0 are enough for the list's click listener; the position counts the
        // header row.
        list.performItemClick(null, position, 0);
    }

    @Test
    public void landingListsSkillsAndOpensEachRow() throws Exception {
        TestSupport.signInNewClient();
        // The notification setting is stored before the landing screen is built; the test then
        // expects the envelope badge to be visible.
        PreferenceManager.getDefaultSharedPreferences(TestSupport.context()).edit().putBoolean("push_notifications_on", true).apply();
        RVLandingSkillsActivity landing = TestSupport.landing(null);
        ListView list = landing.findViewById(R.id.offerings_listview);
        waitFor(() -> rows(list).size() == 12);
        assertEquals(FIRST_PAGE, rows(list));
        // List position 4 is the fourth row after the header: Shop, Packages, Hair, Nails.
        assertEquals("Nails", ((RVSkill) list.getItemAtPosition(4)).getName());

        click(list, 1);
        assertEquals(RVWebView.class.getName(), nextStarted(landing).getComponent().getClassName());
        click(list, 2);
        assertEquals(RVPackagesListActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
        click(list, 4);
        Intent offerings = nextStarted(landing);
        assertEquals(RVOfferingsActivity.class.getName(), offerings.getComponent().getClassName());
        assertEquals("Nails", RVIntentUtils.extractExtraObject(RVIntentUtils.RVSKILL, RVSkill.class, offerings.getExtras()).getName());

        assertEquals(View.VISIBLE, landing.findViewById(R.id.notification_envelope_circle).getVisibility());
        landing.findViewById(R.id.action_bar_notification_layout_view).performClick();
        // Tapping the envelope hides the badge before the notifications screen is checked.
        assertEquals(View.GONE, landing.findViewById(R.id.notification_envelope_circle).getVisibility());
        assertEquals(RVNotificationsActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
        landing.findViewById(R.id.action_bar_payment_layout_view).performClick();
        assertEquals(RVClientUserProfileActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
    }

    /**
     * Scrolling to the end appends the next page and leaves the list where it was; a pull replaces
     * the list with the first page, and the next scroll continues right after it (skills 11 and 12
     * are not skipped).
     */
    @Test
    public void scrollAppendsAndPullStartsAgainFromTheFirstPage() throws Exception {
        TestSupport.signInNewClient();
        RVLandingSkillsActivity landing = TestSupport.landing(null);
        ListView list = landing.findViewById(R.id.offerings_listview);
        waitFor(() -> rows(list).size() == 12);

        List<String> twoPages = new ArrayList<>(FIRST_PAGE);
        twoPages.addAll(Arrays.asList("Styling", "Colour"));
        // Selecting the last row scrolls to the end, which asks for the next page.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> rows(list).size() == 14);
        assertEquals(twoPages, rows(list));
        // After appending, the list keeps its scroll position instead of jumping back to the top.
        waitFor(() -> list.getFirstVisiblePosition() > 0);

        // A pull starts at the top of the list.
        list.setSelection(0);
        // onRefresh is called directly, standing for the pull gesture.
        landing.onRefresh();
        waitFor(() -> rows(list).size() == 12);
        assertEquals(FIRST_PAGE, rows(list));

        // After the pull the next scroll has to fetch page two again, giving the same 14 rows with
        // Styling and Colour at the end.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> rows(list).size() == 14);
        assertEquals(twoPages, rows(list));
    }

    /**
     * Only the return after a booking shows "request sent"; a return without an appointment (the
     * logout path) does not.
     */
    @Test
    public void onlyAReturnWithACreatedAppointmentShowsTheSuccessScreen() throws Exception {
        TestSupport.signInNewClient();
        RVLandingSkillsActivity landing = TestSupport.landing(null);
        waitFor(() -> rows(landing.findViewById(R.id.offerings_listview)).size() == 12);
        // Clearing the queue means the null below can only come from the return itself.
        shadowOf(landing).clearNextStartedActivities();

        // This intent carries no created appointment, so the landing screen must start nothing.
        returnTo(landing, RVIntentUtils.getMainClientActivityClearingAllTopActivities(landing));
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    /**
     * A client whose chosen professional waits for payment, started at the launcher, gets the alert,
     * whose button leads to the profile.
     */
    @Test
    public void pendingPaymentShowsTheAlertThatLeadsToTheProfile() throws Exception {
        RVUser client = TestSupport.signInNewClient();
        // The appointment is asap with one person; Ben then signs in, shows interest, and the
        // client chooses him, which leaves it waiting for payment.
        JsonObject appointment = api("POST", "appointments", client.getAuthToken(),
                "{\"appointment\":{\"offering_id\":101,\"asap\":true,\"attending_count\":1}}");
        JsonObject pro = api("POST", "sign_in", null,
                "{\"user\":{\"email\":\"ben.pro@raven.test\",\"password\":\"professional2\"}}");
        String id = appointment.get("id").getAsString();
        api("POST", "appointments/" + id + "/interested_professionals", pro.get("auth_token").getAsString(),
                "{\"interested_professional\":{\"accepted\":true}}");
        api("POST", "appointments/" + id + "/choose", client.getAuthToken(),
                "{\"professional\":{\"id\":\"" + pro.get("id").getAsString() + "\"}}");

        // The landing screen is opened only after the appointment is in that state, so the alert
        // comes up when the screen starts.
        RVLandingSkillsActivity landing = TestSupport.landing(null);
        assertEquals("You have an appointment thats waiting payment. To pay, continue to your user profile by tapping the button below",
                TestSupport.waitForDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert's positive button opens the client's profile, where payment is made.
        assertEquals(RVClientUserProfileActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
    }
}
