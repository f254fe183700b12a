/*
 * Robolectric tests for screens both user types share. They cover the notifications list, the
 * "push_notifications_on" preference behind the badge, push-token registration, the products list
 * and the shop web page. Data is created through TestSupport's API helpers. Activities are built
 * from intents taken from the starting screen's shadow, and Pro.settle polls while the clock runs.
 * Notification rows are found by appointment id and type together, because one appointment can
 * have several notifications. The opens helper checks a started intent's target class and
 * appointment id.
 */
package com.raven.trudyhayes.raven.professional;

import static com.raven.trudyhayes.raven.Models.RVNotification.RVNotificationType.*;
import static com.raven.trudyhayes.raven.professional.Pro.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVNotification;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.Typeface.TypefaceSpan;
import com.raven.trudyhayes.raven.Views.Client.InterestedProfessionals.RVInterestedProfessionalsActivity;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Client.RateAppointment.RVRateAppointmentActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile.RVProfessionalProfileActivity;
import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Professional.RVProfessionalAppointmentDetailsActivity;
import com.raven.trudyhayes.raven.Views.Shared.Notifications.RVNotificationsActivity;
import com.raven.trudyhayes.raven.Views.Shared.Product.RVProductListActivity;
import com.raven.trudyhayes.raven.Views.Shared.RVWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Notifications and the badge flag, push registration, products, shop page, log. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * From the home's badge: paging on scroll with the list kept in place, a pull reloads,
     * a new-job row opens it.
     */
    @Test
    public void listPagesRefreshesAndOpensANewJob() throws Exception {
        // Eleven open bookings, none with a chosen professional. The test expects each one to give
        // Ben a NewJob notification, which is more than one page.
        RVUser client = TestSupport.signInNewClient();
        Pro.signInBen();
        List<Integer> ids = new ArrayList<>();
        try {
            for (int i = 0; i < 11; i++) {
                ids.add(TestSupport.book(client.getAuthToken()));
            }
            RVProfessionalProfileActivity home = Pro.openHome();
            // badge waits until the menu is made, so the envelope view exists before it is
            // clicked.
            badge(home);
            home.findViewById(R.id.action_bar_notification_layout_view).performClick();
            RVNotificationsActivity screen = Robolectric.buildActivity(RVNotificationsActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            ListView list = screen.findViewById(R.id.notifications_listview);
            // Newest first: the last booking is right under the header, and the first one is
            // missing until the next page loads.
            settle(() -> position(list, ids.get(10), NewJob) == 1);
            assertEquals(-1, position(list, ids.get(0), NewJob));
            // Scrolling to the last row makes the screen fetch the next page.
            list.setSelection(list.getCount() - 1);
            settle(() -> position(list, ids.get(0), NewJob) == 11);
            // After the page is appended, the list must keep its place rather than jump back to
            // the top.
            settle(() -> list.getFirstVisiblePosition() > 0);

            int newest = TestSupport.book(client.getAuthToken());
            ids.add(newest);
            // Calls the pull-to-refresh handler directly, which reloads from the first page.
            screen.onRefresh();
            settle(() -> position(list, newest, NewJob) == 1);
            assertEquals("New job: Haircut.", ((TextView) Pro.row(list, 1).findViewById(R.id.notification_textview)).getText().toString());
            Pro.tap(list, 1);
            // A NewJob row opens the professional details for its appointment.
            opens(shadowOf(screen).getNextStartedActivity(), RVProfessionalAppointmentDetailsActivity.class, newest);
        } finally {
            for (int id : ids) {
                TestSupport.cancel(client.getAuthToken(), id);
            }
        }
    }

    /** Each row opens what its type names for this user type, or nothing. */
    @Test
    public void aTapOpensWhatTheTypeNamesForTheUserType() throws Exception {
        RVUser client = TestSupport.signInNewClient();
        RVUser ben = Pro.signInBen();
        // done goes through choosing, payment and completion, so it gets notifications of several
        // types. cancelled is chosen and then cancelled.
        int done = Pro.bookWithBen(client, ben);
        TestSupport.pay(client.getAuthToken(), done);
        TestSupport.api("POST", "appointments/" + done + "/complete", ben.getAuthToken(), null);
        int cancelled = Pro.bookWithBen(client, ben);
        TestSupport.cancel(client.getAuthToken(), cancelled);

        // Ben signed in last, so this screen loads the professional's notifications.
        RVNotificationsActivity screen = Robolectric.buildActivity(RVNotificationsActivity.class).setup().get();
        opens(tap(screen, done, NewJob), RVProfessionalAppointmentDetailsActivity.class, done);
        opens(tap(screen, done, PaidJob), RVProfessionalAppointmentDetailsActivity.class, done);
        // For the professional, SelectedJob and CancelledJob rows start nothing, so the next
        // started intent is null.
        assertNull(tap(screen, done, SelectedJob));
        assertNull(tap(screen, cancelled, CancelledJob));

        // The session is switched to the client, and the screen is rebuilt so it loads the
        // client's notifications.
        RVSessionManager.getInstance().setUser(screen, client);
        RVSessionManager.getInstance().setAuthToken(screen, client.getAuthToken());
        screen = Robolectric.buildActivity(RVNotificationsActivity.class).setup().get();
        // For the client, the same done appointment's rows open the interested professionals and
        // the rating screen instead.
        opens(tap(screen, done, InterestedProfessionals), RVInterestedProfessionalsActivity.class, done);
        opens(tap(screen, done, AppointmentRatingReminder), RVRateAppointmentActivity.class, done);
        assertNull(tap(screen, cancelled, CancelledJob));
    }

    /**
     * The home's and the landing's badges both show "push_notifications_on", and the
     * notifications screen, opened from either, clears that same flag.
     */
    @Test
    public void bothBadgesReadTheFlagTheScreenClears() throws Exception {
        Pro.signInBen();
        // Sets the flag as a push would, before the home reads it.
        newPush();
        RVProfessionalProfileActivity home = Pro.openHome();
        assertEquals(View.VISIBLE, badge(home));
        shadowOf(home).clickMenuItem(R.id.skill_toolbar_user_notifications_professional);
        // Running setup on the notifications screen is enough to clear the flag, which a freshly
        // opened home then shows as GONE.
        Robolectric.buildActivity(RVNotificationsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals(View.GONE, badge(Pro.openHome()));

        // The same flag is checked from the client's landing screen, whose badge view has the same
        // id.
        TestSupport.signInNewClient();
        newPush();
        RVLandingSkillsActivity landing = TestSupport.landing(null);
        assertEquals(View.VISIBLE, badge(landing));
        landing.findViewById(R.id.action_bar_notification_layout_view).performClick();
        Robolectric.buildActivity(RVNotificationsActivity.class, shadowOf(landing).getNextStartedActivity()).setup();
        assertEquals(View.GONE, badge(TestSupport.landing(null)));
    }

    /**
     * The professional home and the client landing post the push token to me/_/add_device.
     * The app logs (RVLog) the stand-in's answer, which echoes the token, and then "Device registered".
     */
    @Test
    public void bothHomesRegisterThePushToken() throws Exception {
        // The expected echo is the JSON fragment holding the device's current Firebase token.
        String echo = "\"push_token\":\"" + FirebaseInstanceId.getInstance().getToken() + "\"";
        Pro.signInBen();
        // The log is cleared so that lines from earlier sign-ins cannot satisfy the check.
        ShadowLog.clear();
        Pro.openHome();
        // Both the echoed answer and "Device registered" must appear before the clock budget in
        // settle runs out.
        settle(() -> logged(echo) && logged("Device registered"));

        TestSupport.signInNewClient();
        ShadowLog.clear();
        TestSupport.landing(null);
        settle(() -> logged(echo) && logged("Device registered"));
    }

    /** The products screen lists the stand-in's products with euro prices. */
    @Test
    public void productsAreListedWithPrices() throws Exception {
        TestSupport.signInNewClient();
        // The screen is started with the app's own intent helper for the products screen.
        RVProductListActivity shop = Robolectric.buildActivity(RVProductListActivity.class,
                RVIntentUtils.getProductsActivity(TestSupport.context())).setup().get();
        ListView list = shop.findViewById(R.id.list_view_pull_to_refresh_list);
        // Four children are the header plus three product rows, which is why the loop reads
        // children 1 to 3.
        settle(() -> list.getChildCount() == 4);
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.textview_offerings_name_skills_offerings_list_item) + " "
                    + text(row, R.id.textview_offerings_price_skills_offerings_list_item));
        }
        // List.of makes this check depend on order as well as content.
        assertEquals(List.of("Shampoo €12.50", "Nail Polish €8.00", "Lip Gloss €10.00"), rows);
    }

    /** The landing's Shop row opens the web page, titled in Oil_Can, with the up arrow. */
    @Test
    public void shopRowOpensTheTitledWebPage() throws Exception {
        TestSupport.signInNewClient();
        RVLandingSkillsActivity landing = TestSupport.landing(null);
        ListView skills = landing.findViewById(R.id.offerings_listview);
        settle(() -> skills.getChildCount() > 1);
        // Row 1, the first after the header, is the Shop row.
        Pro.tap(skills, 1);
        RVWebView page = Robolectric.buildActivity(RVWebView.class, shadowOf(landing).getNextStartedActivity()).setup().get();

        ActionBar bar = page.getSupportActionBar();
        Spanned title = (Spanned) bar.getTitle();
        assertEquals("Store", title.toString());
        TextPaint paint = new TextPaint();
        // Applying the span to a fresh TextPaint exposes its typeface, whose shadow gives the font
        // file name.
        title.getSpans(0, 5, TypefaceSpan.class)[0].updateDrawState(paint);
        assertTrue(shadowOf(paint.getTypeface()).getFontDescription().getFamilyName().endsWith("Oil_Can.ttf"));
        assertEquals(page.getResources().getColor(R.color.darkGray), title.getSpans(0, 5, ForegroundColorSpan.class)[0].getForegroundColor());
        // The bit test passes whatever other display options are set.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("https://shop.example/collections/all", shadowOf((WebView) page.findViewById(R.id.rv_web_view)).getLastLoadedUrl());
        // The home menu item, the up arrow, finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    /** What a push leaves behind. */
    private static void newPush() {
        // commit writes synchronously, so the next screen reads the flag at once.
        PreferenceManager.getDefaultSharedPreferences(TestSupport.context()).edit().putBoolean("push_notifications_on", true).commit();
    }

    /** The badge's visibility once the screen's menu is made. */
    private static int badge(Activity screen) {
        // The envelope view comes from the options menu, which exists only after the clock has
        // run.
        settle(() -> screen.findViewById(R.id.notification_envelope_circle) != null);
        return screen.findViewById(R.id.notification_envelope_circle).getVisibility();
    }

    private static void opens(Intent intent, Class<?> screen, int appointmentId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // 0 is the extra's default, so a missing extra fails against any real id.
        assertEquals(appointmentId, intent.getIntExtra(RVIntentUtils.RVAPPOINTMENT_ID, 0));
    }

    /** Taps the row of this type for the appointment; returns what it started, or null. */
    private static Intent tap(RVNotificationsActivity screen, int appointmentId, RVNotification.RVNotificationType type) {
        ListView list = screen.findViewById(R.id.notifications_listview);
        // Waits for the row, because the list fills asynchronously. A position above 0 means a row
        // below the header was found.
        settle(() -> position(list, appointmentId, type) > 0);
        Pro.tap(list, position(list, appointmentId, type));
        // getNextStartedActivity returns null when the tap started nothing, which the tests assert
        // for types that open nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static int position(ListView list, int appointmentId, RVNotification.RVNotificationType type) {
        // Starts after the header views and matches id and type together, because one appointment
        // has several notifications.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            RVNotification n = (RVNotification) list.getItemAtPosition(i);
            if (n.getPayload().getAppointmentID() == appointmentId && n.getPayload().getNotificationType() == type) {
                return i;
            }
        }
        return -1;
    }

    private static boolean logged(String text) {
        // Scans every log line captured since the last clear and matches any that contains the
        // text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
