package com.raven.trudyhayes.raven.Utils.Facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.signin.AccessToken;
import com.facebook.signin.FacebookProfile;
import com.facebook.signin.FacebookSignIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raven.trudyhayes.raven.Models.RVFacebookUser;

/**
 * Facebook login for the login and registration choice screens: signs in, keeps the access token,
 * then fetches the account's profile for the backend sign_in.
 */
public class FacebookHelper {

    //========================================================================
    // Listeners
    //========================================================================

    public interface FacebookListener {
        void facebookloginSuccess();

        void facebookLoginFailed();
    }

    public interface FacebookGetMeListener {
        void getMeSuccess(RVFacebookUser user, String token);

        void getMeFailed();
    }

    //========================================================================
    // Instance Variables
    //========================================================================

    private final FacebookListener loginListener;

    /**
     * Token of the last successful login; null until then.
     */
    private AccessToken accessToken;

    /**
     * The profile is reported to the listener given to fetchCurrentUserProfile.
     */
    public FacebookHelper(FacebookListener loginListener, FacebookGetMeListener getMeListener) {
        this.loginListener = loginListener;
    }

    //========================================================================
    // Login
    //========================================================================

    /**
     * Starts the sign-in from the activity, so the result comes back to the activity, which
     * passes it to onActivityResult.
     */
    public void loginToFacebook(Activity activity) {
        FacebookSignIn.start(activity);
    }

    /**
     * Handles only the sign-in's own request code; other results are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FacebookSignIn.REQUEST_CODE) {
            return;
        }
        AccessToken token = FacebookSignIn.parseResult(resultCode, data);
        if (token == null) {
            loginListener.facebookLoginFailed();
        } else {
            accessToken = token;
            loginListener.facebookloginSuccess();
        }
    }

    //========================================================================
    // Profile
    //========================================================================

    /**
     * Fetches the logged-in account's profile and reports it with the access token. Fails when no
     * login has succeeded.
     */
    public void fetchCurrentUserProfile(FacebookGetMeListener listener) {
        FacebookProfile profile = accessToken == null ? null : FacebookSignIn.fetchMe(accessToken);
        if (profile == null) {
            listener.getMeFailed();
            return;
        }
        // The model has no constructor or setters, so it is read from JSON under its own names.
        JsonObject json = new JsonObject();
        json.addProperty("id", profile.getId());
        json.addProperty("email", profile.getEmail());
        json.addProperty("first_name", profile.getFirstName());
        json.addProperty("last_name", profile.getLastName());
        RVFacebookUser user = new Gson().fromJson(json, RVFacebookUser.class);
        listener.getMeSuccess(user, accessToken.getToken());
    }
}
