/*
 * Robolectric tests of registration: the two-step e-mail sign-up from the launcher, each step's
 * refusals, the terms link and the professional's e-mail offer. Screens are either reached by
 * walking from the launcher with the Screens helpers or built directly with the intent the
 * previous step would send. Refusals are read with alert, which waits for the dialog's message and
 * dismisses it, so several checks can follow each other on one screen. The server's "me" record,
 * read with the stored token, confirms what was sent.
 */
package com.raven.trudyhayes.raven.signin;

import static com.raven.trudyhayes.raven.TestSupport.storedToken;
import static com.raven.trudyhayes.raven.TestSupport.storedUser;
import static com.raven.trudyhayes.raven.signin.Screens.BUTTON_ONE;
import static com.raven.trudyhayes.raven.signin.Screens.BUTTON_TWO;
import static com.raven.trudyhayes.raven.signin.Screens.alert;
import static com.raven.trudyhayes.raven.signin.Screens.next;
import static com.raven.trudyhayes.raven.signin.Screens.started;
import static com.raven.trudyhayes.raven.signin.Screens.tap;
import static com.raven.trudyhayes.raven.signin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Utils.RVKeys;
import com.raven.trudyhayes.raven.Views.Shared.Avatar.RVAddAvatarActivity;
import com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration.RVNaturalRegistrationStepOneActivity;
import com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration.RVNaturalRegistrationStepTwoActivity;
import com.raven.trudyhayes.raven.Views.Shared.Registration.RVRegistrationOverviewActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationChoice.RVRegistrationChoiceActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginOverviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering with an e-mail address in two steps, and the professional's way in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Field and button ids of the two registration steps.
     */
    private static final int EMAIL = R.id.edit_text_email_registration;
    private static final int PASSWORD = R.id.edit_text_password_registration;
    private static final int REPEAT = R.id.edit_text_repeat_password_login_with_email;
    private static final int FIRST_NAME = R.id.edit_text_first_name_registration;
    private static final int LAST_NAME = R.id.edit_text_last_name_registration;
    private static final int PHONE = R.id.edit_text_phone_number_registration;
    private static final int REGISTER = R.id.button_register_registration;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void clientRegistersWithEmailFromTheLauncher() throws Exception {
        String email = TestSupport.uniqueEmail();
        RVRegistrationLoginOverviewActivity overview = Screens.launch();
        tap(overview, BUTTON_TWO);
        RVRegistrationOverviewActivity registration = next(overview, RVRegistrationOverviewActivity.class);
        tap(registration, R.id.button_client_registration_overview);
        RVRegistrationChoiceActivity choice = next(registration, RVRegistrationChoiceActivity.class);
        // On the registration choice, button one is e-mail and button two is Facebook.
        tap(choice, BUTTON_ONE);
        RVNaturalRegistrationStepOneActivity stepOne = next(choice, RVNaturalRegistrationStepOneActivity.class);
        type(stepOne, EMAIL, email);
        // An eight-character password is accepted; the seven-character one in the next test is
        // refused as too short.
        type(stepOne, PASSWORD, "secret88");
        type(stepOne, REPEAT, "secret88");
        tap(stepOne, R.id.button_next_registration);

        RVNaturalRegistrationStepTwoActivity stepTwo = next(stepOne, RVNaturalRegistrationStepTwoActivity.class);
        type(stepTwo, FIRST_NAME, "Rita");
        type(stepTwo, LAST_NAME, "Reg");
        // Ten digits, the length step two requires; the nine-digit number in a later test is
        // refused.
        type(stepTwo, PHONE, "0871234567");
        tap(stepTwo, REGISTER);

        started(stepTwo, RVAddAvatarActivity.class);
        // The phone number typed in step two reached the server's record.
        assertEquals("0871234567", TestSupport.api("GET", "me", storedToken(), null).get("phone_number").getAsString());
        // Signing in again with the new credentials gives the same user id the session stored, so
        // the password was kept.
        assertEquals(storedUser().getUserId(), TestSupport.signIn(email, "secret88").getUserId());
    }

    @Test
    public void stepOneRefusesBadInputAndATakenEmail() {
        // One screen is reused; each stepOneAlert overwrites all three fields, so each case
        // changes only the value under test.
        RVNaturalRegistrationStepOneActivity stepOne =
                Robolectric.buildActivity(RVNaturalRegistrationStepOneActivity.class).setup().get();
        // The cases in order are a malformed address, a seven-character password, a repeat that
        // does not match, then an address already registered.
        assertEquals("Email address is not valid", stepOneAlert(stepOne, "rita@", "secret88", "secret88"));
        assertEquals(stepOne.getString(R.string.registration_password_too_short_error),
                stepOneAlert(stepOne, TestSupport.uniqueEmail(), "secret7", "secret7"));
        assertEquals("Passwords do not match", stepOneAlert(stepOne, TestSupport.uniqueEmail(), "secret88", "secret89"));
        assertEquals("There is already an account connected with this email!",
                stepOneAlert(stepOne, "cara.client@raven.test", "secret88", "secret88"));
        // None of the four refusals opened step two.
        assertNull(shadowOf(stepOne).getNextStartedActivity());
    }

    @Test
    public void stepTwoRefusesMissingFieldsAndShowsTheServersMessageAndOpensTheTerms() {
        // Built as step one would send it, with an already registered address, so that the last
        // check reaches the server's refusal.
        Intent fromStepOne = new Intent(TestSupport.context(), RVNaturalRegistrationStepTwoActivity.class)
                .putExtra(RVKeys.EMAIL, "cara.client@raven.test")
                .putExtra("password", "secret88");
        RVNaturalRegistrationStepTwoActivity stepTwo =
                Robolectric.buildActivity(RVNaturalRegistrationStepTwoActivity.class, fromStepOne).setup().get();
        type(stepTwo, FIRST_NAME, "Rita");
        type(stepTwo, PHONE, "0871234567");
        // The last name is left out, the only field still missing.
        tap(stepTwo, REGISTER);
        assertEquals("Please enter a last name", alert());

        type(stepTwo, LAST_NAME, "Reg");
        // Nine digits, one short of the ten required.
        type(stepTwo, PHONE, "087123456");
        tap(stepTwo, REGISTER);
        assertEquals("Invalid mobile number length, Irish mobile numbers are 10 digits long", alert());

        type(stepTwo, PHONE, "0871234567");
        tap(stepTwo, REGISTER);
        // With every field valid the request is sent, and the server's refusal of the taken
        // address is shown.
        assertEquals("This e-mail is already registered", alert());

        // The terms button opens the terms URL from the resources with ACTION_VIEW.
        tap(stepTwo, R.id.button_terms_conditions_register);
        Intent terms = shadowOf(stepTwo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(stepTwo.getString(R.string.url_t_and_cs), terms.getDataString());
    }

    @Test
    public void professionalIsOfferedAnEmailToRaven() {
        RVRegistrationLoginOverviewActivity overview = Screens.launch();
        tap(overview, BUTTON_TWO);
        RVRegistrationOverviewActivity registration = next(overview, RVRegistrationOverviewActivity.class);
        tap(registration, R.id.button_professional_registration_overview);

        // The professional button starts a chooser that wraps an e-mail intent, not a registration
        // screen.
        Intent chooser = shadowOf(registration).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // The mailto address is the contact string from the resources.
        assertEquals(registration.getString(R.string.contact_developer_uri), email.getData().getSchemeSpecificPart());
    }

    /**
     * Types one case into step one, taps Next and returns the alert's message; alert also
     * dismisses the dialog.
     */
    private static String stepOneAlert(RVNaturalRegistrationStepOneActivity stepOne, String email, String password,
                                       String repeat) {
        type(stepOne, EMAIL, email);
        type(stepOne, PASSWORD, password);
        type(stepOne, REPEAT, repeat);
        tap(stepOne, R.id.button_next_registration);
        return alert();
    }
}
