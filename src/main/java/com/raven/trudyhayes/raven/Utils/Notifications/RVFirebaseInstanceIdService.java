/*
 * Sends the push token to the server through RVPostUserDeviceRequestBuilder, together with the
 * device's Android ID and the app version.
 */
package com.raven.trudyhayes.raven.Utils.Notifications;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.Response;
import com.raven.trudyhayes.raven.Backend.Post.RVPostUserDeviceRequestBuilder;
import com.raven.trudyhayes.raven.BuildConfig;
import com.raven.trudyhayes.raven.Models.RVDevice;
import com.raven.trudyhayes.raven.Utils.RVLog;

/**
 * Registers this device's push token with the signed-in user, so the server can send it pushes.
 */
public class RVFirebaseInstanceIdService {

    public static void sendRegistrationToServer(String token, Context context) {
        // ANDROID_ID identifies this device to the server, apart from the push token, which can
        // change.
        String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The arguments are the token, the platform name "android", the device id and the app
        // version from BuildConfig.
        new RVPostUserDeviceRequestBuilder(token, "android", uuid, BuildConfig.VERSION_NAME)
                .setTag(RVFirebaseInstanceIdService.class.getCanonicalName())
                .setResponseListener(new Response.Listener<RVDevice>() {
                    @Override
                    public void onResponse(RVDevice response) {
                        RVLog.i("RVFirebaseInstanceIdService", "Device registered");
                    }
                })
                .buildRequest(context).execute();
    }
}
