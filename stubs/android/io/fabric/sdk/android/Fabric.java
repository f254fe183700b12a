package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's entry point: with() takes the kits and starts none of them. Nothing is
 * sent anywhere.
 */
public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
