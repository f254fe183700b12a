/*
 * Drives a signed-in client through the account, appointment, interested-professional, card,
 * history, rating and settings screens under Robolectric, checking each screen's text and the
 * state the test server ends in. Each test first creates a client and appointments in the state it
 * needs through helpers from TestSupport and Support. It then opens screens by tapping and
 * following the intents they start. Results between screens are passed by hand with receiveResult,
 * since Robolectric does not return them on its own. Most checks wait with waitFor or waitWithTime
 * because the screens load their data asynchronously.
 */
package com.raven.trudyhayes.raven.account;

import static com.raven.trudyhayes.raven.TestSupport.*;
import static com.raven.trudyhayes.raven.account.Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Client.AppointmentHistories.RVClientAppointmentHistoriesActivity;
import com.raven.trudyhayes.raven.Views.Client.Confirmation.ConfirmPayment.RVConfirmPaymentActivity;
import com.raven.trudyhayes.raven.Views.Client.CreditCards.AddCard.RVAddCardActivity;
import com.raven.trudyhayes.raven.Views.Client.CreditCards.CardList.RVViewCardsActivity;
import com.raven.trudyhayes.raven.Views.Client.InterestedProfessionals.RVInterestedProfessionalsActivity;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Client.ProfessionalDetails.RVProfessionalDetailsActivity;
import com.raven.trudyhayes.raven.Views.Client.RateAppointment.RVRateAppointmentActivity;
import com.raven.trudyhayes.raven.Views.Client.RatingsList.RVRatingsListActivity;
import com.raven.trudyhayes.raven.Views.Client.Settings.RVClientSettingsActivity;
import com.raven.trudyhayes.raven.Views.Client.UserProfile.RVClientUserProfileActivity;
import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Client.RVClientAppointmentDetailsActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginOverviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The signed-in client's account jobs (13 to 19), through the app's screens against the API
 * stand-in. Appointments in a given state are set up at the stand-in (see Support).
 */
@RunWith(RobolectricTestRunner.class)
public class ClientAccountTest {

    /**
     * Runs before every test so that each one starts from TestSupport's fresh setup and no test
     * depends on the state another left behind.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    //==============================================================================================
    // The account screen; a paid appointment's details

    /** The appointment is listed once with its status and cancelled from its row; history and settings open. */
    @Test
    public void accountListsAppointmentAndCancelsItFromItsRow() throws Exception {
        // client() returns the new client's handle (me), which later server calls such as book and
        // appointment take to act as that client.
        String me = client();
        int id = book(me);
        RVClientUserProfileActivity account = account(id);
        // The row is looked up by appointment id and not by position, so the check holds whatever
        // order the list uses.
        assertEquals("Haircut", text(row(list(account), indexOf(list(account), id)), R.id.client_appointment_title));
        // The status line is the appointment's formatted date, a spaced dash and the state name,
        // for example "<date> - Pending" for a freshly booked one.
        assertEquals(appointment(me, id).getFormattedDateString() + " - Pending", status(account, id));

        // The cancel control sits inside the row, so it is clicked on the row's view and not
        // through the list's item click.
        row(list(account), indexOf(list(account), id)).findViewById(R.id.cancel_appointment_layout).performClick();
        pressYes();
        // The row shows "Cancelled" while the state enum is spelt Canceled, so the text is matched
        // by its ending.
        waitFor(() -> status(account, id).endsWith("Cancelled"));
        assertEquals(RVAppointment.RVAppointmentState.Canceled, appointment(me, id).getState());
        // The cancelled appointment stays in the list, so the count is still 1 and not 0.
        assertEquals(1, items(list(account)).getCount());

        tap(account, R.id.client_header_history_button);
        open(account, RVClientAppointmentHistoriesActivity.class);
        // The settings entry is an options-menu item, so it is clicked through the activity's
        // shadow and not as a view.
        shadowOf(account).clickMenuItem(R.id.action_settings);
        open(account, RVClientSettingsActivity.class);
    }

    /** Each row's state sets its status and the screen it opens. */
    @Test
    public void rowsOpenWhatTheirStateCallsFor() throws Exception {
        // Builds one appointment per state: open, with Anna's interest, with Ben chosen, and with
        // Ben chosen and paid.
        String me = client();
        int open = book(me);
        int interested = book(me);
        interest(interested, pro("anna"));
        int chosen = book(me);
        chooseBen(chosen, me);
        int paid = book(me);
        chooseBen(paid, me);
        pay(me, paid);
        RVClientUserProfileActivity account = account(paid);

        // Each row holds the appointment id, the expected status suffix, the activity a tap should
        // start and the request code it should carry. A code of -1 is what Robolectric records for
        // a plain startActivity with no result requested, so the paid row opens its details
        // without asking for a result.
        Object[][] rows = {
                {open, "Pending", RVInterestedProfessionalsActivity.class, 9862},
                {interested, "Interested Professionals", RVInterestedProfessionalsActivity.class, 9862},
                {chosen, "Awaiting Payment", RVConfirmPaymentActivity.class, 9864},
                {paid, "Confirmed", RVClientAppointmentDetailsActivity.class, -1}};
        // Each tap's started intent is taken off the shadow's queue, so the next row's check sees
        // only its own intent.
        for (Object[] r : rows) {
            assertEquals(appointment(me, (Integer) r[0]).getFormattedDateString() + " - " + r[1], status(account, (Integer) r[0]));
            tapRow(account, (Integer) r[0]);
            ShadowActivity.IntentForResult next = shadowOf(account).getNextStartedActivityForResult();
            assertEquals(((Class<?>) r[2]).getName(), next.intent.getComponent().getClassName());
            assertEquals(r[3], next.requestCode);
        }
    }

    /**
     * Twenty rows a page, the next page on scrolling to the end with the list kept in place,
     * and a pull reloads the first.
     */
    @Test
    public void scrollingLoadsTheNextPageAndPullReloads() throws Exception {
        // Twenty-one bookings are one more than a page, so the first load shows 20 and the second
        // page adds exactly 1.
        String me = client();
        for (int i = 0; i < 21; i++) {
            book(me);
        }
        RVClientUserProfileActivity account = account();
        waitWithTime(() -> items(list(account)) != null);
        assertEquals(20, items(list(account)).getCount());

        // Selecting position 20 scrolls to the end of the 20 loaded rows, which triggers the next
        // page load.
        list(account).setSelection(20);
        waitWithTime(() -> items(list(account)).getCount() == 21);
        // A first visible position above 0 shows the list stayed where it was scrolled to and did
        // not jump back to the top when the 21st row arrived.
        waitWithTime(() -> list(account).getFirstVisiblePosition() > 0);
        // The list goes back to the top before the pull, as a real pull would start there; the
        // refresh then replaces both pages with the first page of 20.
        list(account).setSelection(0);
        account.onRefresh();
        waitWithTime(() -> items(list(account)).getCount() == 20);
    }

    /** A picture from the camera is uploaded as the avatar and kept. */
    @Test
    public void avatarFromTheCameraIsUploaded() throws Exception {
        client();
        RVClientUserProfileActivity account = account();
        // The positive button of the picker dialog that appears is taken as the camera choice,
        // since the next started intent must be ACTION_IMAGE_CAPTURE.
        tap(account, R.id.button_pick_avatar_add_avatar);
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The activity names its own output file in EXTRA_OUTPUT; only its last segment is used to
        // place the test picture.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A JPEG is written where the camera would have saved it, in the app's external pictures
        // directory under the same file name, so the activity finds a real image when the result
        // comes back.
        jpeg(new File(account.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // Robolectric does not return results by itself, so RESULT_OK is delivered to the account
        // screen with the camera's request intent.
        shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The stored user's avatar URL comes from the stand-in's answer to the upload.
        waitWithTime(() -> String.valueOf(RVSessionManager.getInstance().getUser(account).getAvatars().getLargeAvatar()).contains("v=1"));
    }

    /**
     * A paid appointment's details, a call to its professional, and a cancel that closes the
     * screen; a cancel whose screen goes before the answer (a turn of the device) still cancels.
     */
    @Test
    public void paidAppointmentDetailsCallAndCancel() throws Exception {
        // The appointment is booked, given Ben and paid before the account loads, so its row opens
        // the details screen as seen in the row table above.
        String me = client();
        int id = book(me);
        chooseBen(id, me);
        pay(me, id);
        RVClientUserProfileActivity account = account(id);
        tapRow(account, id);
        RVClientAppointmentDetailsActivity details = open(account, RVClientAppointmentDetailsActivity.class);
        // The details load after the screen opens, so the treatment text is waited for before the
        // other fields are read.
        waitFor(() -> text(details, R.id.textview_treatment_appointment_details).equals("Haircut"));
        assertEquals("With Ben Moran", text(details, R.id.textview_with_appointment_details));
        assertEquals("1 Main Street", text(details, R.id.textview_address_appointment_details));
        // The client's buttons, call and cancel, are checked as visible before they are tapped
        // below.
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_client_buttons_appointment_details).getVisibility());

        tap(details, R.id.button_call_professional_appointment_details);
        Intent call = shadowOf(details).getNextStartedActivity();
        // The action and data are joined into one string so that a single assertion shows both on
        // failure: a dial intent for Ben's number.
        assertEquals(Intent.ACTION_DIAL + " tel:0877654321", call.getAction() + " " + call.getDataString());

        tap(details, R.id.button_cancel_appointment_details);
        pressYes();
        // The screen finishing is the sign that the cancel answer came back; the server state is
        // then checked directly.
        waitFor(details::isFinishing);
        assertEquals(RVAppointment.RVAppointmentState.Canceled, appointment(me, id).getState());

        // A second appointment is booked because the first is already cancelled.
        int other = book(me);
        // The new screen is built from a copy of the details intent with only the appointment id
        // swapped, which stands for the screen recreated after the device turns.
        ActivityController<RVClientAppointmentDetailsActivity> turned = Robolectric.buildActivity(RVClientAppointmentDetailsActivity.class,
                new Intent(details.getIntent()).putExtra(RVIntentUtils.RVAPPOINTMENT_ID, other)).setup();
        waitFor(() -> text(turned.get(), R.id.textview_treatment_appointment_details).equals("Haircut"));
        tap(turned.get(), R.id.button_cancel_appointment_details);
        // Yes is taken, and the screen goes before anything else runs.
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one queued main-thread task is run, so the screen is destroyed while the cancel
        // request is still outstanding.
        shadowOf(Looper.getMainLooper()).runOneTask();
        turned.pause().stop().destroy();
        // Waits for the server calls still in flight, so the state read next reflects the cancel
        // sent by the destroyed screen.
        waitForAnswers();
        assertEquals(RVAppointment.RVAppointmentState.Canceled, appointment(me, other).getState());
    }

    //==============================================================================================
    // The interested professionals

    private static RVInterestedProfessionalsActivity interested(RVClientUserProfileActivity account, int id) {
        // The row of an open or interested appointment starts the interested-professionals screen
        // (see the row table), which open then builds from that intent.
        tapRow(account, id);
        return open(account, RVInterestedProfessionalsActivity.class);
    }

    /**
     * Ticks the accept circle in the row at the given list index, then saves with the menu item;
     * the index is a row index, not an adapter position.
     */
    private static void pick(Activity screen, int index) {
        // The accept control is a view inside the row, so it is clicked directly and not through
        // the list's item click.
        row(list(screen), index).findViewById(R.id.circle_view_accept_professional_interested_professional).performClick();
        shadowOf(screen).clickMenuItem(R.id.save_interested_professionals_list_action);
    }

    /** Picking Ben among the interested and saving chooses him; the account then awaits payment. */
    @Test
    public void clientPicksAnInterestedProfessional() throws Exception {
        // Two professionals show interest, so the screen must list two rows and the pick must
        // choose the right one.
        String me = client();
        int id = book(me);
        interest(id, pro("anna"));
        interest(id, pro("ben"));
        RVClientUserProfileActivity account = account(id);
        RVInterestedProfessionalsActivity screen = interested(account, id);
        waitFor(() -> items(list(screen)).getCount() == 2);
        // The order of the two rows is not assumed: Ben's index is 0 if the first row's name is
        // his, otherwise 1.
        int ben = text(row(list(screen), 0), R.id.textview_professional_name_interested_professionals).equals("Ben Moran") ? 0 : 1;

        pick(screen, ben);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(idOf(pro("ben")), appointment(me, id).getProfessionalId());
        // The account gets the result by hand with the screen's own intent, as Robolectric does
        // not deliver it; the account then reloads and the row moves to Awaiting Payment.
        shadowOf(account).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> status(account, id).endsWith("Awaiting Payment"));
    }

    /** A professional's details call and e-mail him, and his rating bar lists his ratings. */
    @Test
    public void professionalDetailsCallMailAndRatings() throws Exception {
        // A completed appointment rated 4 by this client gives Ben one rating, which the ratings
        // list later shows as the newest.
        String me = client();
        int done = book(me);
        complete(done, me);
        rateBen(done, me, 4);
        int id = book(me);
        interest(id, pro("ben"));
        RVInterestedProfessionalsActivity screen = interested(account(id), id);
        waitFor(() -> items(list(screen)).getCount() == 1);

        // Positions in this list are one ahead of row indexes, so row 0 is clicked at position 1.
        list(screen).performItemClick(row(list(screen), 0), 1, 0);
        RVProfessionalDetailsActivity details = open(screen, RVProfessionalDetailsActivity.class);
        assertEquals("Ben Moran", text(details, R.id.textview_professional_name_professional_details));
        tap(details, R.id.button_call_professional_detail);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:0877654321", call.getAction() + " " + call.getDataString());
        tap(details, R.id.button_mail_professional_detail);
        // Mailing first asks for confirmation; after Yes, the started intent carries the mail
        // intent in EXTRA_INTENT, and that mail intent's address is checked.
        pressYes();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ben.pro@raven.test", mail.getData().getSchemeSpecificPart());

        // A lone ACTION_UP at (1, 1) on the rating bar is what opens the ratings list here; no
        // down event is sent.
        details.findViewById(R.id.ratingbar_professional_detail).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        RVRatingsListActivity ratings = open(details, RVRatingsListActivity.class);
        waitFor(() -> items(list(ratings)) != null && items(list(ratings)).getCount() > 0);
        View newest = row(list(ratings), 0);
        // The zero delta makes this an exact match on 4 stars, the rating given at the start of
        // the test.
        assertEquals(4f, ((RatingBar) newest.findViewById(R.id.ratingbar_ratings_list)).getRating(), 0f);
        assertEquals("Test Client", text(newest, R.id.textview_ratings_list));
    }

    /**
     * A professional given since the account list loaded: the alert, which closes; Cancel cancels
     * an open appointment; Save after the appointment was cancelled elsewhere shows the server's message.
     */
    @Test
    public void alreadyPickedCancelAndRefusedSave() throws Exception {
        // Three appointments cover the three cases: one picked after the account loaded, one to
        // cancel from the screen, and one cancelled while its screen is open.
        String me = client();
        int picked = book(me);
        int open = book(me);
        int gone = book(me);
        interest(gone, pro("ben"));
        // The account loads before Ben is chosen for picked, so its row is still stale and still
        // opens the interested screen.
        RVClientUserProfileActivity account = account(gone);

        chooseBen(picked, me);
        RVInterestedProfessionalsActivity screen = interested(account, picked);
        assertEquals("You have already picked a professional for this appointment!", TestSupport.waitForDialogMessage());
        pressYes();
        // The alert's Yes closes the screen at once, so no waiting is needed before checking.
        assertTrue(screen.isFinishing());

        RVInterestedProfessionalsActivity cancelling = interested(account, open);
        shadowOf(cancelling).clickMenuItem(R.id.cancel_interested_professionals_list_action);
        pressYes();
        waitFor(cancelling::isFinishing);
        // Cancelling returns RESULT_OK, as saving a pick does, so the account reloads in both
        // cases.
        assertEquals(Activity.RESULT_OK, shadowOf(cancelling).getResultCode());
        assertEquals(RVAppointment.RVAppointmentState.Canceled, appointment(me, open).getState());

        RVInterestedProfessionalsActivity saving = interested(account, gone);
        // The list must be loaded before the appointment is cancelled on the server, so the screen
        // shows Ben and the save is refused rather than the screen noticing the cancel on load.
        waitFor(() -> items(list(saving)).getCount() == 1);
        cancel(me, gone);
        pick(saving, 0);
        assertEquals("This appointment is already canceled", TestSupport.waitForDialogMessage());
        // On a refused save the screen stays open and shows the server's message.
        assertFalse(saving.isFinishing());
    }

    //==============================================================================================
    // Paying with a picked card, and managing cards

    private static ActivityController<RVViewCardsActivity> cardList(Intent intent) {
        // Builds the card list from whatever intent started it, so the same helper serves both
        // paying and managing.
        return Robolectric.buildActivity(RVViewCardsActivity.class, intent).setup();
    }

    /**
     * Sets the field's text directly, without typing events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The awaiting row shows Ben, Pay picks a card in payment mode, and the appointment is paid. */
    @Test
    public void clientPaysWithAPickedCard() throws Exception {
        // A card is added before the account loads, so the card list in payment mode has one card
        // to pick.
        String me = client();
        int id = book(me);
        chooseBen(id, me);
        addCard(me);
        RVClientUserProfileActivity account = account(id);
        tapRow(account, id);
        RVConfirmPaymentActivity confirm = open(account, RVConfirmPaymentActivity.class);
        assertEquals("Ben Moran", text(confirm, R.id.textview_with_base_confirmation));
        assertEquals("Haircut", text(confirm, R.id.textview_title_booking_general_info));

        tap(confirm, R.id.button_confirm_base_confirmation);
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        // The card list is started for result with code 9863, which confirm later matches when the
        // result is handed back.
        assertEquals(9863, pick.requestCode);
        RVViewCardsActivity cards = cardList(pick.intent).get();
        waitFor(() -> items(list(cards)).getCount() == 1);
        // The header shows that the list opened in payment mode; compare the managing header in
        // the next test.
        assertEquals("Select the card you wish to use to pay\nfor your appointment", text(cards, R.id.header_contextual_textview));
        list(cards).performItemClick(row(list(cards), 0), 1, 0);
        assertEquals("Do you wish to pay with this credit card?", TestSupport.dialogMessage());
        pressYes();
        waitFor(cards::isFinishing);

        // The list's own result code and intent are passed to confirm, so confirm pays with
        // exactly the card the list returned.
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(RVAppointment.RVAppointmentState.Paid, appointment(me, id).getState());
        // The account is told of confirm's result by hand, and it reloads the row as Confirmed.
        shadowOf(account).receiveResult(confirm.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> status(account, id).endsWith("Confirmed"));
    }

    /** An added card is listed with its brand image, last digits and expiry; a long press deletes it. */
    @Test
    public void clientAddsACardAndDeletesIt() throws Exception {
        client();
        // The false argument opens the list to manage cards rather than to pay, which the header
        // check and the silent tap below depend on.
        ActivityController<RVViewCardsActivity> controller = cardList(RVIntentUtils.getCardsListActivity(TestSupport.context(), false));
        RVViewCardsActivity cards = controller.get();
        View empty = cards.findViewById(R.id.text_view_empty_pull_to_refresh_list);
        // A new client has no cards, so the empty-list text appears once loading ends.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("To add a card, press add card above.", text(cards, R.id.text_view_empty_pull_to_refresh_list));

        shadowOf(cards).clickMenuItem(R.id.add_card_action);
        RVAddCardActivity add = open(cards, RVAddCardActivity.class);
        type(add, R.id.edittext_card_number_add_card, "4242 4242 4242 4242");
        type(add, R.id.edittext_expiry_month_add_card, "3");
        type(add, R.id.edittext_expiry_year_add_card, "2030");
        type(add, R.id.edittext_cvc_add_card, "123");
        tap(add, R.id.button_add_card);
        waitFor(add::isFinishing);
        // Pausing and resuming the list after the add screen closes is what makes it fetch again
        // and show the new card.
        controller.pause().resume();
        // Both parts are awaited together: one row present and the empty text hidden.
        waitFor(() -> items(list(cards)).getCount() == 1 && empty.getVisibility() == View.GONE);
        View card = row(list(cards), 0);
        // The number line is the brand, four stars and the last four digits, for example "Visa
        // **** 4242" for 4242 4242 4242 4242.
        assertEquals("Visa **** 4242", text(card, R.id.view_cards_card_number_TV));
        // Expiry month 3 is shown padded to two digits with the year: "03/2030".
        assertEquals("03/2030", text(card, R.id.view_cards_expiry_date_TV));
        assertEquals(R.drawable.card_visa,
                shadowOf(((ImageView) card.findViewById(R.id.view_cards_card_type_IV)).getDrawable()).getCreatedFromResId());
        // Managing, not paying: the header says so and a tap asks nothing.
        assertEquals("Your credit cards", text(cards, R.id.header_contextual_textview));
        // Position 1 is the first card, as list positions are one ahead of row indexes.
        list(cards).performItemClick(card, 1, 0);
        assertNull(TestSupport.dialogMessage());

        // The long-click listener is called directly, as Robolectric's list has no long-press
        // helper.
        list(cards).getOnItemLongClickListener().onItemLongClick(list(cards), card, 1, 0);
        assertEquals("Do you wish to remove this credit card?", TestSupport.dialogMessage());
        pressYes();
        // The list is fetched again from the stand-in, which has no card left.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    //==============================================================================================
    // History and rating, settings

    /** The history, from the account's header button. */
    private static RVClientAppointmentHistoriesActivity history(int id) {
        // Each call builds a fresh account screen and opens the history from it, so the history is
        // loaded after all of the test's setup.
        RVClientUserProfileActivity account = account();
        tap(account, R.id.client_header_history_button);
        RVClientAppointmentHistoriesActivity history = open(account, RVClientAppointmentHistoriesActivity.class);
        // Waits until the given appointment's row is listed, so callers can look it up by id at
        // once.
        waitFor(() -> indexOf(list(history), id) >= 0);
        return history;
    }

    /** Taps the appointment's row and opens the rating screen it started for result 9865. */
    private static RVRateAppointmentActivity rate(RVClientAppointmentHistoriesActivity history, int id) {
        // Positions in the history list are one ahead of row indexes, hence index plus 1 for the
        // click.
        int index = indexOf(list(history), id);
        list(history).performItemClick(row(list(history), index), index + 1, 0);
        // peek leaves the started intent on the queue, so open can still take it and build the
        // rating screen.
        assertEquals(9865, shadowOf(history).peekNextStartedActivityForResult().requestCode);
        return open(history, RVRateAppointmentActivity.class);
    }

    /** A completed appointment in the history is rated with stars and a comment. */
    @Test
    public void clientRatesACompletedAppointment() throws Exception {
        // A completed, unrated appointment is the only kind whose rating screen accepts a rating
        // here.
        String me = client();
        int id = book(me);
        complete(id, me);
        RVClientAppointmentHistoriesActivity history = history(id);
        assertEquals("Haircut", text(row(list(history), indexOf(list(history), id)), R.id.textview_title_appointment_history));

        RVRateAppointmentActivity rate = rate(history, id);
        // The rating screen loads its text after opening; its ending names the professional, Ben
        // Moran.
        waitFor(() -> text(rate, R.id.text_view_body_generic_message).endsWith("with Ben Moran by tapping a star below"));
        ((RatingBar) rate.findViewById(R.id.ratingbar_generic_message)).setRating(4);
        ((EditText) rate.findViewById(R.id.editTextReview)).setText(" Lovely cut ");
        tap(rate, R.id.button_bottom_button_generic_message);
        waitFor(rate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
        assertTrue(appointment(me, id).isReviewed());
        JsonObject newest = TestSupport.api("GET", "professionals/" + idOf(pro("ben")) + "/ratings", me, null)
                .getAsJsonArray("professionalratings").get(0).getAsJsonObject();
        // Gson prints the number as 4.0 and the string in quotes, so the comment typed as " Lovely
        // cut " is stored trimmed: 4.0 "Lovely cut".
        assertEquals("4.0 \"Lovely cut\"", newest.get("rating") + " " + newest.get("comment"));
    }

    /**
     * A cancelled or already reviewed appointment says so and closes, as does one that
     * cannot be loaded; the header opens nothing.
     */
    @Test
    public void cancelledOrReviewedAppointmentsCannotBeRated() throws Exception {
        // One appointment is cancelled and one is completed and already rated 5, giving the two
        // refusal cases below.
        String me = client();
        int cancelled = book(me);
        cancel(me, cancelled);
        int reviewed = book(me);
        complete(reviewed, me);
        rateBen(reviewed, me, 5);
        RVClientAppointmentHistoriesActivity history = history(reviewed);
        // history only waits for the reviewed row, so the cancelled row is waited for as well
        // before it is tapped.
        waitFor(() -> indexOf(list(history), cancelled) >= 0);

        // Ids are kept as strings so that each case, id and expected message, fits one String
        // array; they are parsed back when used.
        String[][] cases = {{"" + cancelled, "This appointment has been cancelled, sorry!"},
                {"" + reviewed, "You have already reviewed this appointment!"}};
        for (String[] c : cases) {
            RVRateAppointmentActivity rate = rate(history, Integer.parseInt(c[0]));
            assertEquals(c[1], TestSupport.waitForDialogMessage());
            // The neutral button dismisses each refusal alert, and the screen is then already
            // finishing.
            press(DialogInterface.BUTTON_NEUTRAL);
            assertTrue(rate.isFinishing());
        }
        // Id 0 is built directly, not reached through the history, to get the load-failure case.
        RVRateAppointmentActivity unknown = Robolectric.buildActivity(RVRateAppointmentActivity.class,
                new Intent().putExtra(RVIntentUtils.RVAPPOINTMENT_ID, 0)).setup().get();
        assertEquals("Appointment not found", TestSupport.waitForDialogMessage());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(unknown.isFinishing());

        // Position 0 is the list's header, not an appointment, so clicking it starts nothing.
        list(history).performItemClick(list(history).getChildAt(0), 0, 0);
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    private static RVClientSettingsActivity settings() {
        // A fresh account screen is built, and settings are opened from its menu.
        RVClientUserProfileActivity account = account();
        shadowOf(account).clickMenuItem(R.id.action_settings);
        return open(account, RVClientSettingsActivity.class);
    }

    /** Taps the preference's row in the settings list. */
    private static Preference tapPreference(RVClientSettingsActivity settings, String key) {
        // The preferences live in a framework PreferenceFragment inside the settings activity,
        // found by its container id.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container_simple_fragment);
        ListAdapter rows = fragment.getPreferenceScreen().getRootAdapter();
        // Scans the root adapter for the row that is the preference itself and clicks the list at
        // that position; if the key is missing, nothing is clicked and findPreference returns
        // null.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == fragment.findPreference(key)) {
                ((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(null, i, 0);
                // The looper runs after the click so that the preference's dialog or action has
                // happened before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return fragment.findPreference(key);
    }

    /** Types into the preference's dialog and presses OK. */
    private static void edit(RVClientSettingsActivity settings, String key, String text) {
        // Tapping the row opens the EditTextPreference's dialog, whose edit text and OK button are
        // then used.
        EditTextPreference preference = (EditTextPreference) tapPreference(settings, key);
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK click store the value and run any change listeners before the next
        // edit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Names, phone and both switches (on for a new account) are saved with the menu item and kept. */
    @Test
    public void clientSavesDetailsAndSwitches() throws Exception {
        // Settings are reached after the client is created, so the screen shows the new account's
        // values.
        String me = client();
        RVClientSettingsActivity settings = settings();
        edit(settings, "preference_first_name", "Tess");
        edit(settings, "preference_last_name", "Byrne");
        edit(settings, "preference_phone_number", "0851234567");
        // Both switches start on for a new account, so one tap each turns them off; the server is
        // then expected to hold false for both.
        tapPreference(settings, "preference_alerts");
        tapPreference(settings, "preference_promo_messages");

        shadowOf(settings).clickMenuItem(R.id.save_client_settings_action);
        // The saved user in the session is the signal that saving finished, so the server copy can
        // be read next.
        waitFor(() -> "Tess".equals(RVSessionManager.getInstance().getUser(settings).getFirstName()));
        JsonObject saved = TestSupport.api("GET", "me", me, null);
        // Gson prints strings with quotes and booleans bare, so all five values are compared as
        // one string.
        assertEquals("\"Tess\" \"Byrne\" \"0851234567\" false false", saved.get("first_name") + " " + saved.get("last_name")
                + " " + saved.get("phone_number") + " " + saved.get("notification_alerts") + " " + saved.get("notification_promotional_messages"));
    }

    /** Credit cards opens the card list to manage; Log out lands on the overview, not on the success screen. */
    @Test
    public void creditCardsAndLogOut() throws Exception {
        // The landing screen is built before settings, so it already exists when log-out sends the
        // app back to it.
        client();
        ActivityController<RVLandingSkillsActivity> landing = Robolectric.buildActivity(RVLandingSkillsActivity.class).setup();
        RVClientSettingsActivity settings = settings();

        tapPreference(settings, "preference_credit_cards");
        Intent cards = shadowOf(settings).getNextStartedActivity();
        assertEquals(RVViewCardsActivity.class.getName(), cards.getComponent().getClassName());
        // The extra is read with a default of true, so false shows the list was opened to manage
        // cards and not to pay.
        assertFalse(cards.getBooleanExtra("IS_PAYMENT ", true));

        tapPreference(settings, "preference_logout");
        // The session is already signed out by the time the log-out tap returns.
        assertFalse(RVSessionManager.getInstance().isLoggedIn(settings));
        // The intent log-out started is given to the existing landing screen as a new intent while
        // it restarts, as if it had been brought back to the front.
        landing.pause().stop().newIntent(shadowOf(settings).getNextStartedActivity()).restart().resume();
        assertEquals(RVRegistrationLoginOverviewActivity.class.getName(),
                shadowOf(landing.get()).getNextStartedActivity().getComponent().getClassName());
        // The queue is empty after the overview, so nothing else, such as a success screen, was
        // started after it.
        assertNull(shadowOf(landing.get()).getNextStartedActivity());
    }
}
