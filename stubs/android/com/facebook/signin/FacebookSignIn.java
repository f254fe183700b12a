package com.facebook.signin;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook sign-in; no sign-in service is contacted. start() asks for the sign-in with
 * an ACTION_SIGN_IN intent under REQUEST_CODE. Whatever handles that action (the Facebook app on a
 * device, the test under Robolectric) answers RESULT_OK with the EXTRA_* values of the account.
 * parseResult turns the answer into an access token, and fetchMe gives that token's profile.
 */
public final class FacebookSignIn {

    public static final String ACTION_SIGN_IN = "com.facebook.standin.SIGN_IN";

    /** Request code of the sign-in; within the 16 bits support activities allow. */
    public static final int REQUEST_CODE = 0x4642;

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    /** Profiles of the accounts signed in during this process, by access token. */
    private static final Map<String, FacebookProfile> profilesByToken = new HashMap<>();

    private FacebookSignIn() {
    }

    /**
     * Starts the sign-in from the activity, so its onActivityResult gets the answer.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN), REQUEST_CODE);
    }

    /**
     * The access token of a sign-in answer, or null when it failed: not RESULT_OK, or any of the
     * five extras missing. A good answer's profile is kept for fetchMe.
     */
    public static AccessToken parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        String id = data.getStringExtra(EXTRA_ID);
        String email = data.getStringExtra(EXTRA_EMAIL);
        String firstName = data.getStringExtra(EXTRA_FIRST_NAME);
        String lastName = data.getStringExtra(EXTRA_LAST_NAME);
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (id == null || email == null || firstName == null || lastName == null || token == null) {
            return null;
        }
        synchronized (profilesByToken) {
            profilesByToken.put(token, new FacebookProfile(id, email, firstName, lastName));
        }
        return new AccessToken(token);
    }

    /**
     * The "me" call: the profile of the account the token was given for, or null for a token this
     * process has not seen.
     */
    public static FacebookProfile fetchMe(AccessToken accessToken) {
        synchronized (profilesByToken) {
            return profilesByToken.get(accessToken.getToken());
        }
    }
}
