/*
 * Builds the Intents used to move between the app's screens and defines the request codes and
 * extra keys those screens share. Model objects travel as Gson JSON strings under the RV* keys and
 * are read back with extractExtraObject, given the same key and model class. Appointment ids
 * travel as plain ints under RVAPPOINTMENT_ID. A few builders also set task or back-stack flags,
 * so the builder a caller picks decides what the back button returns to. Every method is static
 * and creates a new Intent on each call.
 */
package com.raven.trudyhayes.raven.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentCreationObject;
import com.raven.trudyhayes.raven.Models.RVOffering;
import com.raven.trudyhayes.raven.Models.RVPackage;
import com.raven.trudyhayes.raven.Models.RVProfessional;
import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.Views.Client.AppointmentCreateSuccess.RVAppointmentCreatedSuccessActivity;
import com.raven.trudyhayes.raven.Views.Client.AppointmentHistories.RVClientAppointmentHistoriesActivity;
import com.raven.trudyhayes.raven.Views.Client.Booking.NumberOfPeopleSelection.RVNumberOfPeopleSelectionActivity;
import com.raven.trudyhayes.raven.Views.Client.Booking.OfferingBooking.RVOfferingBookingActivity;
import com.raven.trudyhayes.raven.Views.Client.Booking.PackageBooking.RVPackageBookingActivity;
import com.raven.trudyhayes.raven.Views.Client.Confirmation.ConfirmPayment.RVConfirmPaymentActivity;
import com.raven.trudyhayes.raven.Views.Client.Confirmation.CreateBooking.RVCreateBookingConfirmationActivity;
import com.raven.trudyhayes.raven.Views.Client.CreditCards.CardList.RVViewCardsActivity;
import com.raven.trudyhayes.raven.Views.Client.InterestedProfessionals.RVInterestedProfessionalsActivity;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Client.Offerings.RVOfferingsActivity;
import com.raven.trudyhayes.raven.Views.Client.PackageDetails.RVPackageDetailsActivity;
import com.raven.trudyhayes.raven.Views.Client.Packages.RVPackagesListActivity;
import com.raven.trudyhayes.raven.Views.Client.ProfessionalDetails.RVProfessionalDetailsActivity;
import com.raven.trudyhayes.raven.Views.Client.RateAppointment.RVRateAppointmentActivity;
import com.raven.trudyhayes.raven.Views.Client.RatingsList.RVRatingsListActivity;
import com.raven.trudyhayes.raven.Views.Client.Settings.RVClientSettingsActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile.RVProfessionalProfileActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalSettings.RVProfessionalSettingsActivity;
import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Client.RVClientAppointmentDetailsActivity;
import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Professional.RVProfessionalAppointmentDetailsActivity;
import com.raven.trudyhayes.raven.Views.Shared.Avatar.RVAddAvatarActivity;
import com.raven.trudyhayes.raven.Views.Shared.Product.RVProductListActivity;
import com.raven.trudyhayes.raven.Views.Shared.RVWebView;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginOverviewActivity;
import com.raven.trudyhayes.raven.Views.Shared.Walkthrough.RVWalkthroughActivity;

@SuppressWarnings({"WeakerAccess", "unused", "JavaDoc", "StaticMethodOnlyUsedInOneClass"})
public class RVIntentUtils {

    //========================================================================
    // Instance Variables/Public Static Variables
    //========================================================================

    public static final int PICTURE_CROPPED = 9857;
    // These int codes are all distinct (9856 to 9865, 18656, 18658), so an onActivityResult
    // handler can tell which started screen replied; each fits in 16 bits, which support-library
    // FragmentActivity requires of request codes.
    public static final int REQUEST_PICTURE = 9856;
    public static final int REQUEST_IMAGE_CAPTURE = 9858;
    public static final int RESULT_IMAGE = 9859;
    public static final int REQUEST_MEDIA = 9860;
    public static final int NUMBER_OF_PEOPLE_CHANGED = 9861;
    public static final int REQUEST_CODE_INTERESTED_PROFESSIONALS = 9862;
    public static final int REQUEST_CODE_CARD_SELECTION = 9863;
    public static final int REQUEST_CODE_APPOINTMENT_PAYMENT = 9864;
    public static final int REQUEST_CODE_RATE_APPOINTMENT = 9865;
    // An extra key, not a code, even though it sits among the ints.
    public static final String NUMBER_OF_PEOPLE = "NUMBER_OF_PEOPLE";
    public static final int REQUEST_CODE_PROFESSIONAL_DECLINE_APPOINTMENT = 18656;
    public static final int REQUEST_CODE_PROFESSIONAL_ACCEPT_APPOINTMENT = 18658;

    //========================================================================
    // Client Bundle extras
    //========================================================================

    public static final String RVOFFERING = "RVOFFERING";
    // Keys for JSON extras; read each one back with the model class that was written under it.
    public static final String RVSKILL = "RVSKILL";
    public static final String RVPACKAGE = "RVPACKAGE";
    public static final String RVAPPOINTMENT = "RVAPPOINTMENT";
    public static final String RVAPPOINTMENT_TO_CREATE = "RVAPPOINTMENT_TO_CREATE";
    // Set only by the two-argument getMainClientActivityClearingAllTopActivities with a non-null
    // appointment.
    public static final String RVAPPOINTMENTED_CREATED = "RVAPPOINTMENTED_CREATED";
    // Unlike the other RV keys, this one carries an int id, so read it with getIntExtra, not
    // extractExtraObject.
    public static final String RVAPPOINTMENT_ID = "RVAPPOINTMENT_ID";
    public static final String RVPROFESSIONAL = "RVPROFESSIONAL";
    public static final String RVCARD = "RVCARD";
    // The value ends in a space, so the extra is only found when read through this constant, never
    // through the bare text "IS_PAYMENT".
    public static final String IS_PAYMENT = "IS_PAYMENT ";

    //========================================================================
    // Intent generation
    //========================================================================

    public static Intent getAvatarActivityIntent(Context context) {
        Intent intent = new Intent(context, RVAddAvatarActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the existing task before the avatar
        // screen starts, so back cannot return to earlier screens; CLEAR_TASK has no effect
        // without NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent getWalkthroughIntent(Context context) {
        Intent intent = new Intent(context, RVWalkthroughActivity.class);
        // Resets the task the same way as the avatar intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    //========================================================================
    // Client Intent generation
    //========================================================================

    public static Intent getPackagesListIntent(Context context) {
        return new Intent(context, RVPackagesListActivity.class);
    }

    public static Intent getPackageDetailsIntent(Context context, RVPackage recievedPackage) {
        Intent i = new Intent(context, RVPackageDetailsActivity.class);
        // To read it back, pass RVPACKAGE and RVPackage.class to extractExtraObject; Gson writes a
        // null package as "null", which reads back as null.
        i.putExtra(RVPACKAGE, new Gson().toJson(recievedPackage));
        return i;
    }

    public static Intent getOfferingsListIntent(Context context, RVSkill skill) {
        Intent i = new Intent(context, RVOfferingsActivity.class);
        i.putExtra(RVSKILL, new Gson().toJson(skill));
        return i;
    }

    public static Intent getPackageBookingIntent(Context context, RVPackage recievedPackage) {
        Intent i = new Intent(context, RVPackageBookingActivity.class);
        // Uses the same key and encoding as getPackageDetailsIntent, so both screens read the
        // package the same way.
        i.putExtra(RVPACKAGE, new Gson().toJson(recievedPackage));
        return i;
    }

    public static Intent getOfferingsBookingIntent(Context context, RVSkill rvSkill, RVOffering rvOffering) {
        Intent i = new Intent(context, RVOfferingBookingActivity.class);
        // Sends both skill and offering, each under its own key; reading one does not give the
        // other.
        i.putExtra(RVSKILL, new Gson().toJson(rvSkill));
        i.putExtra(RVOFFERING, new Gson().toJson(rvOffering));
        return i;
    }

    // Reads a JSON extra back into an objectClass instance. If the key is absent, getString gives
    // null and Gson returns null. A null bundle leaves the JSON empty, and Gson returns null for
    // that too.
    public static <T> T extractExtraObject(String key, Class<T> objectClass, Bundle bundle) {

        String json = "";

        if (bundle != null) {
            json = bundle.getString(key);
        }

        // Creates a fresh Gson instance on each call; JSON whose shape does not fit objectClass
        // makes fromJson throw JsonSyntaxException, which this method lets propagate.
        return new Gson().fromJson(json, objectClass);
    }

    public static Intent getNumberOfPeopleSelectionIntent(Context context) {
        return new Intent(context, RVNumberOfPeopleSelectionActivity.class);
    }

    public static Intent getCreationConfirmationIntent(Context context, RVAppointmentCreationObject creationObject) {
        Intent i = new Intent(context, RVCreateBookingConfirmationActivity.class);
        // The creation object is the only extra, under RVAPPOINTMENT_TO_CREATE.
        i.putExtra(RVAPPOINTMENT_TO_CREATE, new Gson().toJson(creationObject));
        return i;
    }

    public static Intent getMainClientActivityClearingAllTopActivities(Context context) {
        // Passes null, so the intent carries no RVAPPOINTMENTED_CREATED extra.
        return getMainClientActivityClearingAllTopActivities(context, null);
    }

    public static Intent getMainClientActivityClearingAllTopActivities(Context context, RVAppointment appointment) {
        Intent i = new Intent(context, RVLandingSkillsActivity.class);
        // SINGLE_TOP with CLEAR_TOP: if the landing screen is already in the back stack, every
        // activity above it is finished and the existing instance gets this intent in onNewIntent
        // instead of a new instance being created.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only a created appointment puts the key, which the landing screen takes as the sign to
        // show the success screen.
        if (appointment != null)
            i.putExtra(RVAPPOINTMENTED_CREATED, new Gson().toJson(appointment));
        return i;
    }

    public static Intent getCreatedAppointmentSuccessIntent(Context context) {
        return new Intent(context, RVAppointmentCreatedSuccessActivity.class);
    }

    public static Intent getInterestedProfessionalsIntent(Context context, RVAppointment appointment) {
        Intent i = new Intent(context, RVInterestedProfessionalsActivity.class);
        // Sends only the appointment's id, not its JSON; a null appointment throws
        // NullPointerException here.
        i.putExtra(RVAPPOINTMENT_ID, appointment.getAppointmentId());
        return i;
    }

    public static Intent getInterestedProfessionalsIntent(Context context, int id) {
        Intent i = new Intent(context, RVInterestedProfessionalsActivity.class);
        // Uses the same key as the overload above, so the receiving screen cannot tell which
        // overload built the intent.
        i.putExtra(RVAPPOINTMENT_ID, id);
        return i;
    }

    public static Intent getAppointmentConfirmationIntent(Context context, RVAppointment appointment) {
        Intent i = new Intent(context, RVConfirmPaymentActivity.class);
        // The full appointment goes as JSON under RVAPPOINTMENT.
        i.putExtra(RVAPPOINTMENT, new Gson().toJson(appointment));
        return i;
    }

    public static Intent getProfessionalDetailsIntent(Context context, RVProfessional professional) {
        Intent i = new Intent(context, RVProfessionalDetailsActivity.class);
        // Sends JSON under RVPROFESSIONAL, the same key getRatingsListIntent uses.
        i.putExtra(RVPROFESSIONAL, new Gson().toJson(professional));
        return i;
    }

    public static Intent getEmailIntent(Context context, String emailAddress, String subject, String dialogTitle) {
        // ACTION_SENDTO with a mailto URI lets only apps that handle mailto answer; Uri.fromParts
        // encodes the address as the scheme-specific part.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Wrapping the intent in a chooser asks the user to pick an app each time, with
        // dialogTitle as the chooser's title, instead of using a remembered default.
        return Intent.createChooser(intent, dialogTitle);
    }

    public static Intent getCallIntent(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in, so "tel:" + "123" gives
        // tel:123; it places no call, so no call permission is needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    public static Intent getRatingsListIntent(Context context, @Nullable RVProfessional professional) {
        Intent i = new Intent(context, RVRatingsListActivity.class);

        // The professional is optional; without it the key is absent, and extractExtraObject on
        // the other side gets null.
        if (professional != null) {
            i.putExtra(RVPROFESSIONAL, new Gson().toJson(professional));
        }

        return i;
    }

    public static Intent getClientHistoryIntent(Context context) {
        return new Intent(context, RVClientAppointmentHistoriesActivity.class);
    }

    public static Intent getCardsListActivity(Context context, boolean isPayment) {
        Intent i = new Intent(context, RVViewCardsActivity.class);
        // Stored as a boolean extra, so read it with getBooleanExtra and a default.
        i.putExtra(IS_PAYMENT,isPayment);
        return i;
    }

    public static Intent getClientAppointmentDetailsIntent(Context context, int updatedId) {
        Intent i = new Intent(context, RVClientAppointmentDetailsActivity.class);
        // Carries only the id, as an int, under RVAPPOINTMENT_ID.
        i.putExtra(RVAPPOINTMENT_ID, updatedId);
        return i;
    }

    public static Intent getClientSettingsActivity(Context context) {
        return new Intent(context, RVClientSettingsActivity.class);
    }

    public static Intent getProductsActivity(Context context) {
        return new Intent(context, RVProductListActivity.class);
    }

    public static Intent getRateAppointmentIntent(Context context, RVAppointment appointment) {
        Intent intent = new Intent(context, RVRateAppointmentActivity.class);
        // This overload sends the whole appointment as JSON under RVAPPOINTMENT, while the next
        // sends only an int id under RVAPPOINTMENT_ID, so a reader on this screen must check both
        // keys to handle either overload.
        intent.putExtra(RVAPPOINTMENT, new Gson().toJson(appointment));
        return intent;
    }

    public static Intent getRateAppointmentIntent(Context context, int apptId) {
        Intent intent = new Intent(context, RVRateAppointmentActivity.class);
        intent.putExtra(RVAPPOINTMENT_ID, apptId);
        return intent;
    }

    //========================================================================
    // Registration login overview
    //========================================================================

    public static Intent getLoginOrSignupActivity(Context context) {
        return new Intent(context, RVRegistrationLoginOverviewActivity.class);
    }

    //========================================================================
    // Professional Intent generation
    //========================================================================

    public static Intent getProfessionalProfileActivity(Context context) {
        Intent intent = new Intent(context, RVProfessionalProfileActivity.class);
        // Collapses the back stack the same way as the client landing intent: an existing profile
        // screen is reused and everything above it is finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getProfessionalSettingsActivity(Context context) {
        return new Intent(context, RVProfessionalSettingsActivity.class);
    }

    public static Intent getProfessionalAppointmentDetailsIntent(Context context, int appointmentID) {
        Intent intent = new Intent(context, RVProfessionalAppointmentDetailsActivity.class);
        // The int id is the only extra, under the shared RVAPPOINTMENT_ID key.
        intent.putExtra(RVAPPOINTMENT_ID, appointmentID);
        return intent;
    }

    //========================================================================
    // Webview
    //========================================================================

    public static Intent getShopifyWebView(Context context) {
        // Adds no URL extra; the intent names only the target class.
        return new Intent(context, RVWebView.class);
    }

}
