package com.raven.trudyhayes.raven.signin;

import static com.raven.trudyhayes.raven.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Views.Shared.EmailLogin.RVLoginWithEmailActivity;
import com.raven.trudyhayes.raven.Views.Shared.Walkthrough.RVWalkthroughActivity;
import com.raven.trudyhayes.raven.Views.Shared.Avatar.RVAddAvatarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void professionalLogsInAndIsStored() {
        RVLoginWithEmailActivity activity = Robolectric.buildActivity(RVLoginWithEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_email_login_with_email)).setText("anna.pro@raven.test");
        ((EditText) activity.findViewById(R.id.edit_text_password_login_with_email)).setText("professional1");
        activity.findViewById(R.id.button_login_login_with_email).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RVAddAvatarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Anna", RVSessionManager.getInstance().getUser(activity).getFirstName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        RVLoginWithEmailActivity activity = Robolectric.buildActivity(RVLoginWithEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_email_login_with_email)).setText("anna.pro@raven.test");
        ((EditText) activity.findViewById(R.id.edit_text_password_login_with_email)).setText("wrong");
        activity.findViewById(R.id.button_login_login_with_email).performClick();

        assertEquals("Invalid email or password", TestSupport.waitForDialogMessage());
    }
}
