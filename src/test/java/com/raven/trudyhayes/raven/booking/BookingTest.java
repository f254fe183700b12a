/*
 * Drives the client's booking screens in Robolectric and checks both what they show and what the
 * server stores. Each test gets a freshly signed-in client whose token the helpers reuse.
 * catalogue reads a skill, offering or package straight from the server and turns it into the
 * app's model with Gson, so a screen can be opened with the intent the app itself builds. open
 * checks that an intent targets the expected activity before building it. The full flow runs
 * booking form, confirmation, landing screen and success screen, then serverAppointment reads the
 * created appointment back by id so its stored fields can be compared with what was entered.
 */
package com.raven.trudyhayes.raven.booking;

import static com.raven.trudyhayes.raven.TestSupport.api;
import static com.raven.trudyhayes.raven.TestSupport.context;
import static com.raven.trudyhayes.raven.TestSupport.waitFor;
import static com.raven.trudyhayes.raven.booking.LandingTest.nextStarted;
import static com.raven.trudyhayes.raven.booking.LandingTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentCreationObject;
import com.raven.trudyhayes.raven.Models.RVOffering;
import com.raven.trudyhayes.raven.Models.RVPackage;
import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Client.AppointmentCreateSuccess.RVAppointmentCreatedSuccessActivity;
import com.raven.trudyhayes.raven.Views.Client.Booking.NumberOfPeopleSelection.RVNumberOfPeopleSelectionActivity;
import com.raven.trudyhayes.raven.Views.Client.Booking.OfferingBooking.RVOfferingBookingActivity;
import com.raven.trudyhayes.raven.Views.Client.Booking.PackageBooking.RVPackageBookingActivity;
import com.raven.trudyhayes.raven.Views.Client.Confirmation.CreateBooking.RVCreateBookingConfirmationActivity;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Client.Offerings.RVOfferingsActivity;
import com.raven.trudyhayes.raven.Views.Client.PackageDetails.RVPackageDetailsActivity;
import com.raven.trudyhayes.raven.Views.Client.Packages.RVPackagesListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Packages, a skill's offerings, and the booking form through the confirmation to
 * the appointment on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Auth token of this test's client, set in setUp and sent by catalogue and serverAppointment
     * on every server call.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Each test signs in its own new client, so appointments created by one test never show up
        // in another's future list.
        token = TestSupport.signInNewClient().getAuthToken();
    }

    private static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // Checking the class name before building means a wrong navigation fails here with both
        // class names, instead of building and resuming the wrong screen.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        // Package, offering and detail screens all show their rows in the pull-to-refresh list, so
        // one id serves all of them.
        return activity.findViewById(R.id.list_view_pull_to_refresh_list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The catalogue item at index of the stand-in's list under key.
     */
    private <T> T catalogue(String path, String key, int index, Class<T> type) throws Exception {
        // The path selects the server list and key names the JSON array inside the reply; index
        // picks one element, which Gson maps onto the app's model class, e.g. index 1 of skill 0's
        // offerings is Blow Dry.
        JsonElement item = api("GET", path, token, null).getAsJsonArray(key).get(index);
        return new Gson().fromJson(item, type);
    }

    /**
     * The client's appointment with this id as the stand-in lists it among the future ones.
     */
    private JsonObject serverAppointment(int id) throws Exception {
        // Only future appointments are searched, which works because every booking here is asap or
        // two days ahead.
        for (JsonElement e : api("GET", "me/_/future_appointments", token, null).getAsJsonArray("appointments")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // Failing with the id makes a missing appointment easy to tell apart from a wrong field
        // value in the assertions that follow.
        throw new AssertionError("Appointment " + id + " is not on the server");
    }

    @Test
    public void packageDetailsListItsOfferingsAndNextOpensThePackageBooking() {
        RVPackagesListActivity packages = Robolectric.buildActivity(RVPackagesListActivity.class).setup().get();
        // Rows arrive after an asynchronous load, so the test waits for the expected count before
        // reading the texts.
        waitFor(() -> texts(list(packages), R.id.textview_package_list_item).size() == 2);
        assertEquals(Arrays.asList("Bridal", "Pamper Day"), texts(list(packages), R.id.textview_package_list_item));

        // Positions passed to performItemClick count the list's header row, so position 1 is the
        // first package, Bridal, as the booking title later confirms.
        list(packages).performItemClick(null, 1, 0);
        RVPackageDetailsActivity details = open(RVPackageDetailsActivity.class, nextStarted(packages));
        waitFor(() -> texts(list(details), R.id.textview_offerings_list_item).size() == 3);
        assertEquals(Arrays.asList("Updo", "Evening Makeup", "Manicure"), texts(list(details), R.id.textview_offerings_list_item));

        // The details screen moves on through its action-bar menu item, not a button, so the
        // shadow clicks the menu item by id.
        shadowOf(details).clickMenuItem(R.id.next_packages_offerings_list_action);
        RVPackageBookingActivity booking = open(RVPackageBookingActivity.class, nextStarted(details));
        assertEquals("Bridal", text(booking, R.id.textview_title_booking));
        assertEquals("\u20AC120.00", text(booking, R.id.textview_price_booking));
    }

    @Test
    public void skillOfferingsOpenTheOfferingBooking() throws Exception {
        RVSkill hair = catalogue("skills", "skills", 0, RVSkill.class);
        RVOfferingsActivity offerings = open(RVOfferingsActivity.class, RVIntentUtils.getOfferingsListIntent(context(), hair));
        waitFor(() -> texts(list(offerings), R.id.textview_offerings_name_skills_offerings_list_item).size() == 3);
        assertEquals(Arrays.asList("Haircut", "Blow Dry", "Updo"),
                texts(list(offerings), R.id.textview_offerings_name_skills_offerings_list_item));
        // Index 1 of the price texts belongs to Blow Dry, the offering opened below.
        assertEquals("\u20AC25.00", texts(list(offerings), R.id.textview_offerings_price_skills_offerings_list_item).get(1));

        // Position 2 skips the header and lands on the second offering, Blow Dry.
        list(offerings).performItemClick(null, 2, 0);
        RVOfferingBookingActivity booking = open(RVOfferingBookingActivity.class, nextStarted(offerings));
        assertEquals("Blow Dry", text(booking, R.id.textview_title_booking));
        assertEquals("\u20AC25.00", text(booking, R.id.textview_price_booking));
    }

    /**
     * Place from the device's location moved by a drag on the map, an address, a date and time, 3 people and a note; the
     * confirmation posts them, and the landing screen shows "request sent".
     */
    @Test
    public void bookingIsConfirmedPostedAndShownAsSent() throws Exception {
        // Granting the permission and planting a last known GPS fix lets the booking map centre on
        // 53.35, -6.26; the package test skips this and gets the map's fallback place instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(53.35);
        here.setLongitude(-6.26);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        RVLandingSkillsActivity landing = TestSupport.landing(null);
        RVSkill hair = catalogue("skills", "skills", 0, RVSkill.class);
        RVOffering blowDry = catalogue("skills/" + hair.getSkillId() + "/offerings", "offerings", 1, RVOffering.class);
        RVOfferingBookingActivity booking = open(RVOfferingBookingActivity.class,
                RVIntentUtils.getOfferingsBookingIntent(context(), hair, blowDry));

        // The map centres on the device's location at zoom 15; a drag moves the place west and north.
        waitFor(() -> true);
        // The drag goes from (100,100) to (200,150), 100 px right and 50 px down, and the map
        // moves its centre the opposite way, west and north.
        View map = booking.findViewById(R.id.mapview_booking);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 150, 0));
        // Degrees per pixel at zoom 15 on 256-pixel tiles: 360 / (256 × 32768) = 360 / 8388608 ≈
        // 0.0000429. The expected latitude is then 53.35 + 50 × that ≈ 53.35215 and the longitude
        // is −6.26 − 100 × that ≈ −6.26429.
        double degrees = 360 / (256 * Math.pow(2, 15));
        ((EditText) booking.findViewById(R.id.edittext_address_booking)).setText("1 Main Street, Dublin");
        ((EditText) booking.findViewById(R.id.edittext_note_booking)).setText("Ring twice");

        // Two days ahead keeps the booking in the future, so serverAppointment finds it among the
        // future appointments.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        booking.findViewById(R.id.linear_layout_date_booking).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker only opens after the date is confirmed, so the test waits for it to
        // become the newest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        // The date label leaves its default "As soon as possible" once both pickers are confirmed,
        // which shows the chosen time was taken.
        waitFor(() -> !text(booking, R.id.textview_date_booking).equals("As soon as possible"));

        booking.findViewById(R.id.linear_layout_number_of_people_booking).performClick();
        ShadowActivity.IntentForResult forPeople = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals(RVIntentUtils.NUMBER_OF_PEOPLE_CHANGED, forPeople.requestCode);
        // startActivityForResult also queues the intent among the plain started activities. Taking
        // it off here keeps the later nextStarted(booking) from returning the people picker
        // instead of the confirmation.
        assertEquals(forPeople.intent, shadowOf(booking).getNextStartedActivity());
        RVNumberOfPeopleSelectionActivity people = open(RVNumberOfPeopleSelectionActivity.class, forPeople.intent);
        ListView peopleList = people.findViewById(R.id.list_view_static_list);
        peopleList.performItemClick(null, 3, 0);   // "3 people", below the header
        // Choosing a row finishes the picker with a result, which receiveResult then delivers to
        // the booking screen's result handling.
        assertTrue(people.isFinishing());
        shadowOf(booking).receiveResult(forPeople.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("3 people", text(booking, R.id.textview_number_of_people_booking));

        shadowOf(booking).clickMenuItem(R.id.next_booking_action);
        // The booking form also goes forward through a menu action; the confirmation intent
        // carries the collected booking.
        RVCreateBookingConfirmationActivity confirmation = open(RVCreateBookingConfirmationActivity.class, nextStarted(booking));
        assertEquals("Please confirm your booking\nfor 3 people", text(confirmation, R.id.textview_header_base_confirmation));
        assertEquals("1 Main Street, Dublin", text(confirmation, R.id.textview_location_base_confirmation));
        assertEquals("\"Ring twice\"", text(confirmation, R.id.textview_notes_base_confirmation));

        confirmation.findViewById(R.id.button_confirm_base_confirmation).performClick();
        // Confirming posts the appointment and sends the client back to the landing screen with
        // the created appointment in the extras.
        Intent back = nextStarted(confirmation);
        assertEquals(RVLandingSkillsActivity.class.getName(), back.getComponent().getClassName());
        // The landing screen is already open, so the intent arrives as a new intent; only then
        // does it start the success screen.
        LandingTest.returnTo(landing, back);
        RVAppointmentCreatedSuccessActivity success = open(RVAppointmentCreatedSuccessActivity.class, nextStarted(landing));
        assertEquals("Success", text(success, R.id.text_view_title_generic_message));
        success.findViewById(R.id.button_bottom_button_generic_message).performClick();
        assertTrue(success.isFinishing());

        // The created appointment is read from the same extras the landing screen got, so its id
        // ties the screen flow to the stored record.
        RVAppointment created = RVIntentUtils.extractExtraObject(RVIntentUtils.RVAPPOINTMENTED_CREATED, RVAppointment.class, back.getExtras());
        JsonObject stored = serverAppointment(created.getAppointmentId());
        assertEquals(blowDry.getOfferingId(), stored.get("offering_id").getAsInt());
        assertFalse(stored.get("asap").getAsBoolean());
        // The server stores the date in epoch seconds, so the expected milliseconds are divided by
        // 1000 before comparing.
        assertEquals(when.getTimeInMillis() / 1000L, stored.get("date").getAsLong());
        assertEquals(3, stored.get("attending_count").getAsInt());
        assertEquals("Ring twice", stored.get("note").getAsString());
        assertEquals("1 Main Street, Dublin", stored.get("address").getAsString());
        assertEquals(53.35 + 50 * degrees, stored.get("latitude").getAsDouble(), 1e-9);
        assertEquals(-6.26 - 100 * degrees, stored.get("longitude").getAsDouble(), 1e-9);
    }

    /**
     * Without a date the booking is as soon as possible, on screen and at the server; a package
     * booking posts the package. Without a location permission the map's fallback place is used.
     */
    @Test
    public void packageBookedWithoutADateIsAsSoonAsPossible() throws Exception {
        RVPackage pamperDay = catalogue("packages", "packages", 1, RVPackage.class);
        RVPackageBookingActivity booking = open(RVPackageBookingActivity.class, RVIntentUtils.getPackageBookingIntent(context(), pamperDay));
        assertEquals("As soon as possible", text(booking, R.id.textview_date_booking));

        shadowOf(booking).clickMenuItem(R.id.next_booking_action);
        RVCreateBookingConfirmationActivity confirmation = open(RVCreateBookingConfirmationActivity.class, nextStarted(booking));
        assertEquals("As soon as possible", text(confirmation, R.id.textview_date_base_confirmation));
        assertEquals("Please confirm your booking\nfor 1 person", text(confirmation, R.id.textview_header_base_confirmation));
        // No note was entered, so the confirmation hides the whole notes row rather than showing
        // empty quotes.
        assertEquals(View.GONE, confirmation.findViewById(R.id.linear_layout_notes_base_confirmation).getVisibility());

        confirmation.findViewById(R.id.button_confirm_base_confirmation).performClick();
        RVAppointment created = RVIntentUtils.extractExtraObject(RVIntentUtils.RVAPPOINTMENTED_CREATED, RVAppointment.class,
                nextStarted(confirmation).getExtras());
        JsonObject stored = serverAppointment(created.getAppointmentId());
        assertEquals("Pamper Day", stored.getAsJsonObject("package").get("name").getAsString());
        assertTrue(stored.get("asap").getAsBoolean());
        assertEquals(1, stored.get("attending_count").getAsInt());
        // With no location permission granted in this test, the stored latitude is the map's
        // fallback value.
        assertEquals(53.3242381, stored.get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void aRefusedBookingShowsTheServersMessage() throws Exception {
        RVAppointmentCreationObject toCreate = new RVAppointmentCreationObject();
        // Only an offering and one person are set; the confirmation screen is opened directly from
        // the intent the app builds for it.
        toCreate.setOffering(catalogue("skills/1/offerings", "offerings", 0, RVOffering.class));
        toCreate.setNumberOfPeople(1);
        RVCreateBookingConfirmationActivity confirmation = open(RVCreateBookingConfirmationActivity.class,
                RVIntentUtils.getCreationConfirmationIntent(context(), toCreate));
        // The token is swapped after the screen has opened, so only the confirm request uses it
        // and is refused.
        RVSessionManager.getInstance().setAuthToken(context(), "expired");

        confirmation.findViewById(R.id.button_confirm_base_confirmation).performClick();
        assertEquals("Please sign in again.", TestSupport.waitForDialogMessage());
        // The refusal shows the server's message as a dialog and starts no other screen, so the
        // client stays on the confirmation.
        assertNull(shadowOf(confirmation).getNextStartedActivity());
    }
}
