/*
 * Keeps the login session in the app's default SharedPreferences as an auth token string plus the
 * user serialised to JSON with Gson. One lazily created instance is shared. Each context-taking
 * method loads the preferences if needed. The getters re-read storage on every call, so the
 * authToken and user fields only mirror the last value read.
 */
package com.raven.trudyhayes.raven.Managers.SessionManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Utils.RVKeys;

public class RVSessionManager {
    private static String TAG = "RVSessionManager";
    private static RVSessionManager instance;
    private String authToken;
    private RVUser user;
    private SharedPreferences sharedPreferences;

    /**
     * Created on the first call and reused for every later call.
     */
    public static RVSessionManager getInstance() {
        if (instance == null) {
            instance = new RVSessionManager();
        }
        return instance;
    }


    /**
     * Reports logged in only when both the token and the user JSON are non-empty; having just one
     * of them stored still gives false.
     */
    public boolean isLoggedIn(Context context) {
        loadSharedPreferences(context);
        String authToken = sharedPreferences.getString(RVKeys.AUTH_TOKEN, "");
        String userJson = sharedPreferences.getString(RVKeys.USER, "");
        return !(authToken.equals("") || userJson.equals(""));
    }

    /**
     * Loads only once, so later contexts are ignored after the first caller has set
     * sharedPreferences.
     */
    public void loadSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * Precondition: a context-taking method must have run first, or sharedPreferences is still
     * null and this throws a NullPointerException; returns "" when no token is stored.
     */
    public String getAuthToken() {
        authToken = sharedPreferences.getString(RVKeys.AUTH_TOKEN, "");
        return authToken;
    }


    public void setAuthToken(Context context, String authToken) {
        loadSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(RVKeys.AUTH_TOKEN, authToken);
        // commit writes synchronously, so the token is stored before this method returns.
        editor.commit();
    }


    public void setUser(Context context, RVUser user) {
        loadSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole user is stored as one JSON string under RVKeys.USER, replacing any earlier
        // one.
        String userJson = new Gson().toJson(user);
        editor.putString(RVKeys.USER, userJson);
        editor.commit();
    }

    public RVUser getUser(Context context) {
        loadSharedPreferences(context);
        String userJson = sharedPreferences.getString(RVKeys.USER, "");
        user = new Gson().fromJson(userJson, RVUser.class);
        return user;
    }


    public void logout(Context context) {
        loadSharedPreferences(context);
        // clear() removes every key in the default preferences, not only the token and user.
        sharedPreferences.edit().clear().commit();

    }

    /**
     * Same read as getAuthToken(), but it also works as the first call because it loads the
     * preferences when they are missing.
     */
    public String getAuthToken(Context context) {
        if (sharedPreferences == null) {
            loadSharedPreferences(context);
        }
        authToken = sharedPreferences.getString(RVKeys.AUTH_TOKEN, "");
        return authToken;
    }


}
