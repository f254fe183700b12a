package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics crash-reporting kit: it can be handed to Fabric.with, but it
 * collects and sends no crash reports.
 */
public class Crashlytics extends Kit {
}
