/*
 * Runs once when the app process starts: it loads the default shared preferences, starts Fabric
 * crash reporting and Answers when the build flag allows, and, if a session is already logged in,
 * sends a request for the current user. When that response arrives, its listener writes the
 * returned user and its auth token back into the session manager, so the stored session matches
 * the server's latest copy.
 */
package com.raven.trudyhayes.raven.Utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.raven.trudyhayes.raven.Backend.Get.GetMeRequestBuilder;
import com.raven.trudyhayes.raven.BuildConfig;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVUser;

import io.fabric.sdk.android.Fabric;

public class RVApplication extends Application {

    //========================================================================
    // Static Variables
    //========================================================================

    private static final String TAG = "SFApplication";

    //========================================================================
    // Instance Variables
    //========================================================================

    private SharedPreferences sharedPreferences;

    //========================================================================
    // onCreate
    //========================================================================

    @Override
    public void onCreate() {
        super.onCreate();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // BuildConfig.CRASHLYTICS_ENABLED is fixed per build, so builds with it off never
        // initialise Fabric.
        if (BuildConfig.CRASHLYTICS_ENABLED) {
            Fabric.with(this, new Answers(), new Crashlytics());
        }

        // With no saved session, nothing is requested at startup.
        if (RVSessionManager.getInstance().isLoggedIn(this)) {

            // The request tag is this class's canonical name,
            // com.raven.trudyhayes.raven.Utils.RVApplication.
            new GetMeRequestBuilder().setTag(this.getClass().getCanonicalName())
                    .setResponseListener(new Response.Listener<RVUser>() {
                        @Override
                        public void onResponse(RVUser response) {
                            // Update saved user
                            RVSessionManager.getInstance().setUser(getApplicationContext(), response);

                            // The token comes from the same response as the user, so both saved
                            // values stay in step.
                            RVSessionManager.getInstance().setAuthToken(getApplicationContext(),response.getAuthToken());
                        }
                    }).buildRequest(this).execute();
        }
    }

}
