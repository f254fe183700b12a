/*
 * Robolectric tests of e-mail and Facebook login and of the forgotten-password reset, each driving
 * the app's screens with the Screens helpers and checking the next screen and the server's "me"
 * record. Accounts are first made or prepared straight through TestSupport.api, so only the
 * screens under test run. A random e-mail or Facebook id keeps each account new. The Facebook
 * tests tap the Facebook button, then answer the intent it started with answerSignIn, as the
 * Facebook app would.
 */
package com.raven.trudyhayes.raven.signin;

import static com.raven.trudyhayes.raven.TestSupport.storedToken;
import static com.raven.trudyhayes.raven.TestSupport.storedUser;
import static com.raven.trudyhayes.raven.TestSupport.waitFor;
import static com.raven.trudyhayes.raven.signin.Screens.BUTTON_ONE;
import static com.raven.trudyhayes.raven.signin.Screens.BUTTON_TWO;
import static com.raven.trudyhayes.raven.signin.Screens.alert;
import static com.raven.trudyhayes.raven.signin.Screens.next;
import static com.raven.trudyhayes.raven.signin.Screens.started;
import static com.raven.trudyhayes.raven.signin.Screens.tap;
import static com.raven.trudyhayes.raven.signin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.facebook.signin.FacebookSignIn;
import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile.RVProfessionalProfileActivity;
import com.raven.trudyhayes.raven.Views.Shared.Avatar.RVAddAvatarActivity;
import com.raven.trudyhayes.raven.Views.Shared.EmailLogin.RVLoginWithEmailActivity;
import com.raven.trudyhayes.raven.Views.Shared.ForgotPassword.ForgotPasswordActivity;
import com.raven.trudyhayes.raven.Views.Shared.LoginChoice.RVLoginChoiceActivity;
import com.raven.trudyhayes.raven.Views.Shared.Registration.RVRegistrationOverviewActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationChoice.RVRegistrationChoiceActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginOverviewActivity;
import com.raven.trudyhayes.raven.Views.Shared.Walkthrough.RVWalkthroughActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/**
 * Logging in with an e-mail address or with Facebook, and resetting a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Field and button ids of the e-mail login screen, shared by the login tests.
     */
    private static final int EMAIL = R.id.edit_text_email_login_with_email;
    private static final int PASSWORD = R.id.edit_text_password_login_with_email;
    private static final int LOGIN = R.id.button_login_login_with_email;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void clientLogsInWithEmailFromTheLauncher() throws Exception {
        String email = TestSupport.uniqueEmail();
        // Made straight at the server, so only the login screens run; the first name "New" that it
        // sets is what both checks below read.
        Screens.newClient(email, "password1");

        RVRegistrationLoginOverviewActivity overview = Screens.launch();
        // On the overview, button one leads to login and button two to registration; on the login
        // choice, button one is e-mail and button two is Facebook.
        tap(overview, BUTTON_ONE);
        RVLoginChoiceActivity choice = next(overview, RVLoginChoiceActivity.class);
        tap(choice, BUTTON_ONE);
        RVLoginWithEmailActivity login = next(choice, RVLoginWithEmailActivity.class);
        type(login, EMAIL, email);
        type(login, PASSWORD, "password1");
        tap(login, LOGIN);

        // A client without a picture is sent on to the avatar screen.
        started(login, RVAddAvatarActivity.class);
        assertEquals("New", storedUser().getFirstName());
        // Checked on the device's stored user and again on the server's record for the stored
        // token.
        assertEquals("New", TestSupport.api("GET", "me", storedToken(), null).get("first_name").getAsString());
    }

    /**
     * Empty fields are refused and the server's refusal is shown; a screen gone before the answer
     * gets none.
     */
    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        RVLoginWithEmailActivity login = Robolectric.buildActivity(RVLoginWithEmailActivity.class).setup().get();
        // A whitespace-only address counts as empty and is refused with a local alert.
        type(login, EMAIL, "   ");
        tap(login, LOGIN);
        assertEquals("Please enter an email", alert());

        // The password field is still empty, so this second check is about it.
        type(login, EMAIL, "cara.client@raven.test");
        tap(login, LOGIN);
        assertEquals("Please enter a password", alert());

        type(login, PASSWORD, "wrong");
        tap(login, LOGIN);
        // The wrong password goes to the server, and the refusal message it gives is shown in the
        // alert.
        assertEquals("Invalid email or password", alert());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refused login starts no screen and keeps no session.
        assertFalse(RVSessionManager.getInstance().isLoggedIn(login));

        // The screen goes (a turn of the device) before the answer: it answers into nothing.
        ActivityController<RVLoginWithEmailActivity> turned = Robolectric.buildActivity(RVLoginWithEmailActivity.class).setup();
        type(turned.get(), EMAIL, "cara.client@raven.test");
        type(turned.get(), PASSWORD, "wrong");
        tap(turned.get(), LOGIN);
        // The screen is destroyed after the request is sent but before its answer is let through
        // below.
        turned.pause().stop().destroy();
        TestSupport.waitForAnswers();
        // No dialog appears, so the late answer is not shown on the destroyed screen.
        assertNull(TestSupport.dialogMessage());
    }

    /**
     * A user with a picture skips the picture screen; the landing sends a professional home.
     */
    @Test
    public void professionalWithAPictureGoesThroughTheWalkthroughToHome() throws Exception {
        // Signs in through the API only, to get a token and the account id.
        JsonObject ben = TestSupport.api("POST", "sign_in", null,
                "{\"user\":{\"email\":\"ben.pro@raven.test\",\"password\":\"professional2\"}}");
        // The "professional" key puts the picture on a professional account; the Facebook test
        // below uses "user".
        Screens.givePicture(ben.get("auth_token").getAsString(), "professional");

        RVLoginWithEmailActivity login = Robolectric.buildActivity(RVLoginWithEmailActivity.class).setup().get();
        type(login, EMAIL, "ben.pro@raven.test");
        type(login, PASSWORD, "professional2");
        tap(login, LOGIN);

        // With a picture, the avatar screen is skipped and the walkthrough comes next.
        RVWalkthroughActivity walkthrough = next(login, RVWalkthroughActivity.class);
        // One tap per page: three taps take the user through the walkthrough's three pages.
        for (int page = 0; page < 3; page++) {
            tap(walkthrough, R.id.button_bottom_button_generic_message);
        }
        RVLandingSkillsActivity landing = next(walkthrough, RVLandingSkillsActivity.class);
        // The landing sends a professional on to the profile, with the session of the account
        // signed in above.
        started(landing, RVProfessionalProfileActivity.class);
        assertEquals(ben.get("id").getAsString(), storedUser().getUserId());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        String email = TestSupport.uniqueEmail();
        Screens.newClient(email, "password1");

        RVLoginWithEmailActivity login = Robolectric.buildActivity(RVLoginWithEmailActivity.class).setup().get();
        tap(login, R.id.button_forgot_password_login_with_email);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.edit_text_email_forgot_password, email);
        // The send action is in the options menu, not on a button.
        shadowOf(forgot).clickMenuItem(R.id.send_forgot_password_action);

        assertEquals("A reset password email has been sent.", TestSupport.waitForDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void resetRefusesAnEmptyFieldAndShowsAnUnknownAddressesError() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        shadowOf(forgot).clickMenuItem(R.id.send_forgot_password_action);
        assertEquals("Please fill in the information", alert());

        type(forgot, R.id.edit_text_email_forgot_password, TestSupport.uniqueEmail());
        shadowOf(forgot).clickMenuItem(R.id.send_forgot_password_action);
        // A fresh random address is unknown to the server, whose refusal is shown as a general
        // error, and the screen stays open.
        assertEquals("Something went wrong, can you please try again?", alert());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void newUserLogsInWithFacebookFromTheLauncher() throws Exception {
        String email = TestSupport.uniqueEmail();
        RVRegistrationLoginOverviewActivity overview = Screens.launch();
        tap(overview, BUTTON_ONE);
        RVLoginChoiceActivity choice = next(overview, RVLoginChoiceActivity.class);
        tap(choice, BUTTON_TWO);

        // A random Facebook id and e-mail make the server see a new account.
        answerSignIn(choice, "fb-" + UUID.randomUUID(), email);

        started(choice, RVAddAvatarActivity.class);
        // The first name comes from the sign-in answer's extras, so the server kept the Facebook
        // profile.
        assertEquals("Faye", TestSupport.api("GET", "me", storedToken(), null).get("first_name").getAsString());
    }

    @Test
    public void knownUserWithAPictureRegistersWithFacebookAndGoesToTheWalkthrough() throws Exception {
        String uid = "fb-" + UUID.randomUUID();
        String email = TestSupport.uniqueEmail();
        // Creates the Facebook account at the server with the same id and e-mail that answerSignIn
        // will send later.
        JsonObject known = TestSupport.api("POST", "sign_in", null, "{\"user\":{\"email\":\"" + email
                + "\",\"first_name\":\"Faye\",\"last_name\":\"Book\",\"provider\":\"facebook\",\"facebook_uid\":\""
                + uid + "\",\"facebook_token\":\"t\"}}");
        Screens.givePicture(known.get("auth_token").getAsString(), "user");

        RVRegistrationLoginOverviewActivity overview = Screens.launch();
        tap(overview, BUTTON_TWO);
        RVRegistrationOverviewActivity registration = next(overview, RVRegistrationOverviewActivity.class);
        tap(registration, R.id.button_client_registration_overview);
        RVRegistrationChoiceActivity choice = next(registration, RVRegistrationChoiceActivity.class);
        tap(choice, BUTTON_TWO);

        // The same id and e-mail as the account made above, so this sign-in reaches that account.
        answerSignIn(choice, uid, email);

        started(choice, RVWalkthroughActivity.class);
        // The stored token belongs to the account made above.
        assertEquals(known.get("id"), TestSupport.api("GET", "me", storedToken(), null).get("id"));
    }

    /**
     * Answers the sign-in the screen started, as the Facebook app would; the one progress dialog
     * shows the answer was taken once.
     */
    private static void answerSignIn(Activity screen, String id, String email) {
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(FacebookSignIn.ACTION_SIGN_IN, signIn.getAction());
        // All five extras are given, because FacebookSignIn.parseResult returns null if any one is
        // missing; the access token is made distinct per id.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(FacebookSignIn.EXTRA_ID, id)
                .putExtra(FacebookSignIn.EXTRA_EMAIL, email)
                .putExtra(FacebookSignIn.EXTRA_FIRST_NAME, "Faye")
                .putExtra(FacebookSignIn.EXTRA_LAST_NAME, "Book")
                .putExtra(FacebookSignIn.EXTRA_ACCESS_TOKEN, "fb-token-" + id));
        // Exactly one shown dialog means the answer was handled once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
