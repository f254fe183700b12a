/*
 * Robolectric tests of start-up routing against ApiServer. With no session the landing screen
 * opens the registration and login overview. For a signed-in client, both the application's start
 * and the landing screen fetch the profile again and keep the token. A deactivated account is
 * logged out and sent to the overview.
 */
package com.raven.trudyhayes.raven;

import static com.raven.trudyhayes.raven.TestSupport.storedToken;
import static com.raven.trudyhayes.raven.TestSupport.storedUser;
import static com.raven.trudyhayes.raven.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginOverviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application starts and the launcher routes the user, as the host starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Clears the session and pending requests, so each test starts logged out.
        TestSupport.setUp();
    }

    @Test
    public void loggedOutUserIsSentToTheOverview() {
        RVLandingSkillsActivity landing = Robolectric.buildActivity(RVLandingSkillsActivity.class).setup().get();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(RVRegistrationLoginOverviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUsersProfileIsRefreshedAndTheTokenKept() throws Exception {
        String token = TestSupport.signInNewClient().getAuthToken();

        // The name changes on the server first, so the stored user shows "Started" only if
        // start-up fetched the profile again.
        rename(token, "Started");
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(() -> "Started".equals(storedUser().getFirstName()));
        assertEquals(token, storedToken());

        rename(token, "Launched");
        // A second, different name shows that the landing screen refreshes the profile on its own,
        // apart from the application start.
        RVLandingSkillsActivity landing = TestSupport.landing(null);
        waitFor(() -> "Launched".equals(storedUser().getFirstName()));
        assertEquals(token, storedToken());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    /**
     * The seeded deactivated client signs in with e-mail; the launcher logs it out and sends it to
     * the overview.
     */
    @Test
    public void deactivatedAccountIsLoggedOutAndSentToTheOverview() throws Exception {
        TestSupport.signIn("dan.client@raven.test", "client456");

        RVLandingSkillsActivity landing = TestSupport.landing(null);
        assertEquals(RVRegistrationLoginOverviewActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves the stored token as an empty string.
        assertEquals("", storedToken());
    }

    private static void rename(String token, String firstName) throws Exception {
        // Goes straight to the server, not through the app, so only a later fetch by the app
        // brings the new name into the stored user.
        TestSupport.api("PUT", "me/_", token, "{\"user\":{\"first_name\":\"" + firstName + "\"}}");
    }
}
