package com.raven.trudyhayes.raven.signin;

import static com.raven.trudyhayes.raven.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginOverviewActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Moving through the sign-in screens as a user does: the next screen is opened from the intent the
 * current one started.
 */
final class Screens {

    static final int BUTTON_ONE = R.id.button_1_fragment_registration_login_flow_two_buttons;
    static final int BUTTON_TWO = R.id.button_2_fragment_registration_login_flow_two_buttons;

    private Screens() {
    }

    /**
     * The launcher with no session, and the overview it sends the user to.
     */
    static RVRegistrationLoginOverviewActivity launch() {
        return next(Robolectric.buildActivity(RVLandingSkillsActivity.class).setup().get(),
                RVRegistrationLoginOverviewActivity.class);
    }

    /**
     * Opens the screen the activity started, after checking it is of this class.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static Intent started(Activity from, Class<? extends Activity> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The message of the alert the app shows next; the alert is closed.
     */
    static String alert() {
        String message = TestSupport.waitForDialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    /**
     * Lets the app's animations run.
     */
    static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A new client account at the stand-in, not kept as this device's session; returns its data.
     */
    static JsonObject newClient(String email, String password) throws Exception {
        return TestSupport.api("POST", "sign_up", null, "{\"user\":{\"email\":\"" + email + "\",\"password\":\""
                + password + "\",\"phone_number\":\"0871234567\",\"first_name\":\"New\",\"last_name\":\"Client\","
                + "\"provider\":\"email\"}}");
    }

    /**
     * Gives the account of this token a picture, under the key of its type.
     */
    static void givePicture(String token, String userKey) throws Exception {
        TestSupport.api("PUT", "me/_", token, "{\"" + userKey + "\":{\"avatar_string\":\"/9j/4AAQ\"}}");
    }
}
