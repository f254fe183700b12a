package com.raven.trudyhayes.raven.Utils;

import android.app.Activity;

import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVUser;

/**
 * After an e-mail sign-in or sign-up: keeps the user and its token, then goes on as the Facebook
 * sign-in does, to the walkthrough when the user has a picture and to the picture screen when not.
 */
public class RVLoginSignupHandler {

    public static void didLoginSuccessfully(Activity activity, RVUser user) {
        RVSessionManager.getInstance().setUser(activity, user);
        RVSessionManager.getInstance().setAuthToken(activity, user.getAuthToken());

        if (user.hasAvatar()) {
            activity.startActivity(RVIntentUtils.getWalkthroughIntent(activity));
        } else {
            activity.startActivity(RVIntentUtils.getAvatarActivityIntent(activity));
        }
    }
}
