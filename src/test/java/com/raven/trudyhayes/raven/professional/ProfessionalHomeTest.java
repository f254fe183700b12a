/*
 * Robolectric tests that drive the professional home screen and its follow-on screens against the
 * backend that TestSupport talks to. Each test signs in Ben, and usually a fresh client, and
 * creates appointments through the API. It then opens the home with Pro.openHome and polls with
 * Pro.settle until the list or screen reaches the expected state, because answers arrive
 * asynchronously. Screens started from the home are never launched by Robolectric itself: each
 * test takes the started intent from the shadow and builds the activity by hand. The tests that
 * book several appointments cancel them in finally blocks, and the settings test writes Ben's
 * earlier profile back.
 */
package com.raven.trudyhayes.raven.professional;

import static com.raven.trudyhayes.raven.professional.Pro.position;
import static com.raven.trudyhayes.raven.professional.Pro.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentInterest;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Utils.RVCurrencyUtils;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Client.AppointmentHistories.RVClientAppointmentHistoriesActivity;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile.RVProfessionalProfileActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalSettings.RVProfessionalSettingsActivity;
import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Professional.RVProfessionalAppointmentDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The professional home, answering and completing appointments, settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalHomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The accepted tab pages through the scroll listener, a pull reloads, the pending tab. */
    @Test
    public void homePagesRefreshesAndSwitchesTabs() throws Exception {
        // A fresh client books, and Ben is chosen for each booking, so these appointments go to
        // Ben's accepted tab. The asserts expect the list to be newest first, with the header at
        // position 0.
        RVUser client = TestSupport.signInNewClient();
        RVUser ben = Pro.signInBen();
        List<Integer> ids = new ArrayList<>();
        try {
            // Eleven bookings are more than one page holds. The last one shows at position 1 on
            // the first load, and the first one only shows once the next page is fetched.
            for (int i = 0; i < 11; i++) {
                // Each id is added as soon as it exists, so the finally block cancels whatever was
                // created before a failure.
                ids.add(Pro.bookWithBen(client, ben));
            }
            RVProfessionalProfileActivity home = Pro.openHome();
            ListView list = home.findViewById(R.id.professional_profile_listview);
            // The first page has arrived once the newest booking sits directly under the header.
            settle(() -> position(list, ids.get(10)) == 1);
            // This is checked after the first page is in, so it shows the oldest booking is not on
            // that page.
            assertEquals(-1, position(list, ids.get(0)));
            // Selecting the last row scrolls to the bottom, which lets the scroll listener ask for
            // the next page. Position 11 then shows the two pages joined with no gap and no
            // duplicate.
            list.setSelection(list.getCount() - 1);
            settle(() -> position(list, ids.get(0)) == 11);

            int newest = Pro.bookWithBen(client, ben);
            ids.add(newest);
            // Calls the pull-to-refresh handler directly. A reload starts again from the first
            // page, so the new booking must come to the top.
            home.onRefresh();
            settle(() -> position(list, newest) == 1);

            // No professional is chosen for this booking, so it belongs in the pending tab rather
            // than the accepted one.
            int open = TestSupport.book(client.getAuthToken());
            ids.add(open);
            // pendingTab first lets the clock run for 300 ms so that a late accepted-tab answer
            // cannot overwrite the pending rows.
            Pro.pendingTab(home);
            settle(() -> position(list, open) == 1);
        } finally {
            for (int id : ids) {
                TestSupport.cancel(client.getAuthToken(), id);
            }
        }
    }

    /** The header, a new avatar from the gallery, and the history with the total earned. */
    @Test
    public void headerChangesAvatarAndOpensHistory() throws Exception {
        RVUser ben = Pro.signInBen();
        RVProfessionalProfileActivity home = Pro.openHome();
        assertEquals("Ben Moran", text(home, R.id.client_header_name));
        // The 0.25 tolerance lets the bar's shown value differ slightly from the stored rating.
        assertEquals(ben.getRating(), ((RatingBar) home.findViewById(R.id.ratingbar_professional_profile)).getRating(), 0.25);
        assertEquals("Current Status - On Duty", text(home, R.id.professional_on_duty_text_view));

        // Taken from the signed-in user before the change, then compared with the avatar held by
        // the session after the upload.
        String before = ben.getAvatars().getLargeAvatar();
        // The add-avatar button opens a dialog. Its neutral button leads to the ACTION_PICK
        // request checked below.
        home.findViewById(R.id.button_pick_avatar_add_avatar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The pick request is started asynchronously, so waitFor polls until the shadow records
        // it.
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with an app drawable resource URI as the chosen image, so the upload
        // reads a file bundled with the app.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("android.resource://" + home.getPackageName() + "/" + R.drawable.big_star)));
        // settle advances the clock so the upload callback can run. Success means the session
        // user's large avatar is non-null and differs from the old one.
        settle(() -> {
            String now = RVSessionManager.getInstance().getUser(home).getAvatars().getLargeAvatar();
            return now != null && !now.equals(before);
        });

        home.findViewById(R.id.client_header_history_button).performClick();
        // The history screen is built from the intent the header button started.
        Activity history = Robolectric.buildActivity(RVClientAppointmentHistoriesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The expected total goes through RVCurrencyUtils, the app's own formatter, so the check
        // does not depend on how prices are formatted.
        assertTrue(text(history, R.id.header_contextual_textview).startsWith(
                "You have made a total of " + RVCurrencyUtils.formattedStringForPrice(ben.getTotalEarned())));
    }

    /**
     * Interest from the first pending row, a decline from the next, and interest from the
     * details screen, whose result drops the appointment from the pending list; a tap on the
     * header opens nothing.
     */
    @Test
    public void answersPendingAppointmentsFromRowsAndFromDetails() throws Exception {
        RVUser client = TestSupport.signInNewClient();
        RVUser ben = Pro.signInBen();
        // Booked oldest first, so the pending tab lists interested at 1, declined at 2 and
        // viaDetails at 3. None has a chosen professional.
        int viaDetails = TestSupport.book(client.getAuthToken());
        int declined = TestSupport.book(client.getAuthToken());
        int interested = TestSupport.book(client.getAuthToken());
        try {
            RVProfessionalProfileActivity home = Pro.openHome();
            ListView list = home.findViewById(R.id.professional_profile_listview);
            Pro.pendingTab(home);
            settle(() -> position(list, interested) == 1 && position(list, declined) == 2);
            // Position 0 is the list header, and tapping it must start no activity.
            Pro.tap(list, 0);
            assertNull(shadowOf(home).getNextStartedActivity());

            // Ben accepts through the accept button inside the first row, not by tapping the row.
            Pro.row(list, 1).findViewById(R.id.circle_view_accept_appointment).performClick();
            assertEquals("Appointment applied for successfully", TestSupport.waitForDialogMessage());
            // The success dialog is dismissed before the next answer.
            ShadowDialog.getLatestDialog().dismiss();
            // An answered appointment leaves the pending list, so the next one moves up to
            // position 1.
            settle(() -> position(list, declined) == 1);
            Pro.row(list, 1).findViewById(R.id.circle_view_decline_appointment).performClick();
            assertEquals("Appointment declined successfully", TestSupport.waitForDialogMessage());
            settle(() -> position(list, viaDetails) == 1);

            // A tap on the row body starts the details screen for a result, carrying the
            // appointment id as an int extra. The extra's default of 0 makes a missing extra fail
            // the check.
            Pro.tap(list, 1);
            IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(viaDetails, open.intent.getIntExtra(RVIntentUtils.RVAPPOINTMENT_ID, 0));
            Activity details = Robolectric.buildActivity(RVProfessionalAppointmentDetailsActivity.class, open.intent).setup().get();
            // The professional buttons become visible only once the details have loaded, so the
            // click waits for them.
            settle(() -> details.findViewById(R.id.layout_professional_buttons_appointment_details).getVisibility() == View.VISIBLE);
            details.findViewById(R.id.button_interested_appointment_details).performClick();
            // Pressing interested finishes the details screen. Its result code and intent are then
            // handed to the home by hand, which is what makes the home drop the row.
            TestSupport.waitFor(details::isFinishing);
            shadowOf(home).receiveResult(open.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
            settle(() -> position(list, viaDetails) == -1);

            // Ben's answers are read back through the API: true for both interests and false for
            // the decline.
            assertEquals(Boolean.TRUE, answerOf(ben, interested));
            assertEquals(Boolean.FALSE, answerOf(ben, declined));
            assertEquals(Boolean.TRUE, answerOf(ben, viaDetails));
        } finally {
            // Each booking is cancelled even if an assertion failed.
            TestSupport.cancel(client.getAuthToken(), interested);
            TestSupport.cancel(client.getAuthToken(), declined);
            TestSupport.cancel(client.getAuthToken(), viaDetails);
        }
    }

    /**
     * From the accepted row, call the client and open the details (a tap on the header
     * opens nothing); there call the client and complete the paid appointment, which then shows as
     * completed.
     */
    @Test
    public void detailsCallsTheClientAndCompletesAPaidAppointment() throws Exception {
        RVUser client = TestSupport.signInNewClient();
        RVUser ben = Pro.signInBen();
        // Ben is chosen and the client pays, so the appointment shows in the accepted tab with the
        // confirmed buttons on the details screen.
        int id = Pro.bookWithBen(client, ben);
        TestSupport.pay(client.getAuthToken(), id);

        RVProfessionalProfileActivity home = Pro.openHome();
        ListView list = home.findViewById(R.id.professional_profile_listview);
        settle(() -> position(list, id) == 1);
        Pro.tap(list, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        View row = Pro.row(list, 1);
        // The row's call button starts a dial intent with the client's phone number. It is not
        // dialled directly.
        row.findViewById(R.id.pending_appointment_call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0871234567", dial.getDataString());

        // Clicking the row's inner layout, rather than the list item, is what starts the details
        // screen for a result.
        row.findViewById(R.id.pending_appointment_layout).performClick();
        Activity details = Robolectric.buildActivity(RVProfessionalAppointmentDetailsActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // Once loaded, the paid appointment shows the confirmed buttons, and the pending buttons
        // stay GONE.
        settle(() -> details.findViewById(R.id.layout_confirmed_professional_buttons_appointment_details).getVisibility() == View.VISIBLE);
        assertEquals("Haircut", text(details, R.id.textview_treatment_appointment_details));
        assertEquals("For Test Client", text(details, R.id.textview_with_appointment_details));
        assertEquals(View.GONE, details.findViewById(R.id.layout_professional_buttons_appointment_details).getVisibility());
        details.findViewById(R.id.button_call_client_appointment_details).performClick();
        assertEquals("tel:0871234567", shadowOf(details).getNextStartedActivity().getDataString());

        // Completing shows a message dialog, and its neutral button closes the details screen. The
        // appointment state is then checked through the API, so no cancel is needed afterwards.
        details.findViewById(R.id.button_complete_appointment_details).performClick();
        assertEquals(details.getString(R.string.appointment_completed_message), TestSupport.waitForDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor(details::isFinishing);
        assertEquals(RVAppointment.RVAppointmentState.Completed, TestSupport.appointment(ben.getAuthToken(), id).getState());
    }

    /** Edit names, phone, bio and the three switches, save with PUT me/_, then log out. */
    @Test
    public void settingsSaveTheEditsAndLogOut() throws Exception {
        RVUser ben = Pro.signInBen();
        // Ben's profile as the server holds it before the edits. The finally block writes it back,
        // and the flag checks compare against it.
        JsonObject was = TestSupport.api("GET", "me", ben.getAuthToken(), null);
        try {
            RVProfessionalProfileActivity home = Pro.openHome();
            shadowOf(home).clickMenuItem(R.id.skill_toolbar_user_profile_professional);
            RVProfessionalSettingsActivity settings = Robolectric.buildActivity(
                    RVProfessionalSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // The settings screen's fragment holds the preference list that type and tap work
            // through.
            PreferenceFragment fragment = (PreferenceFragment) settings.getFragment();
            assertEquals("Ben", ((EditTextPreference) fragment.findPreference("preference_first_name")).getText());

            type(fragment, "preference_first_name", "Benjamin");
            type(fragment, "preference_last_name", "Moore");
            type(fragment, "preference_phone_number", "0870000001");
            type(fragment, "preference_bio", "Nails only.");
            // Each tap flips a switch preference, so each saved flag must be the opposite of its
            // earlier value.
            tap(fragment, "preference_on_duty");
            tap(fragment, "preference_alerts_job");
            tap(fragment, "preference_alerts_job_five");
            shadowOf(settings).clickMenuItem(R.id.save_professional_settings_action);
            // The save is asynchronous, and the session user's first name changes only after the
            // server answers.
            settle(() -> "Benjamin".equals(RVSessionManager.getInstance().getUser(settings).getFirstName()));
            JsonObject saved = TestSupport.api("GET", "me", ben.getAuthToken(), null);
            // Three fields are joined so that one assertion shows them all when any differs.
            assertEquals("Moore 0870000001 Nails only.", saved.get("last_name").getAsString() + " "
                    + saved.get("phone_number").getAsString() + " " + saved.get("bio").getAsString());
            for (String flag : new String[] {"on_duty", "notification_job_alerts", "notification_job_in_five_hours"}) {
                // The flag name is the assertion message, so a failure names the switch that did
                // not save.
                assertEquals(flag, !was.get(flag).getAsBoolean(), saved.get(flag).getAsBoolean());
            }

            // Logout clears the session and starts the landing screen without the
            // appointment-created extra.
            tap(fragment, "preference_logout");
            assertFalse(RVSessionManager.getInstance().isLoggedIn(settings));
            Intent landing = shadowOf(settings).getNextStartedActivity();
            assertEquals(RVLandingSkillsActivity.class.getName(), landing.getComponent().getClassName());
            assertNull(landing.getStringExtra(RVIntentUtils.RVAPPOINTMENTED_CREATED));
        } finally {
            // The earlier GET result is sent back wrapped under "professional", so Ben's profile
            // is restored even when an assertion fails.
            TestSupport.api("PUT", "me/_", ben.getAuthToken(), "{\"professional\":" + was + "}");
        }
    }

    /** Ben's answer to the appointment at the stand-in, or null. */
    private static Boolean answerOf(RVUser ben, int id) throws Exception {
        // Reads the appointment as Ben and looks through its interest entries for his id.
        for (RVAppointmentInterest interest : TestSupport.appointment(ben.getAuthToken(), id).getProfessionalInterest()) {
            // Both ids are compared as strings, because getUserId is compared in string form here.
            if (String.valueOf(interest.getProfessionalId()).equals(ben.getUserId())) {
                return interest.isAccepted();
            }
        }
        // null means Ben has not answered this appointment at all.
        return null;
    }

    /** Taps the preference's row in the settings list. */
    private static void tap(PreferenceFragment fragment, String key) {
        // Finds the row by comparing the preference object itself, so the index counts every row
        // the settings list holds before it.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        int i = 0;
        while (list.getItemAtPosition(i) != fragment.findPreference(key)) {
            i++;
        }
        // Pro.tap scrolls the row into view before clicking it, as a touch on the row would.
        Pro.tap(list, i);
    }

    /** Opens the text preference's dialog, types the value and presses OK. */
    private static void type(PreferenceFragment fragment, String key, String value) {
        // Tapping a text preference opens its edit dialog.
        tap(fragment, key);
        EditTextPreference preference = (EditTextPreference) fragment.findPreference(key);
        preference.getEditText().setText(value);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The value is stored only after the dialog's click is handled, so the helper waits for
        // it.
        settle(() -> value.equals(preference.getText()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
