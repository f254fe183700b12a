package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Answers analytics kit: it can be handed to Fabric.with, but it records and
 * sends no events.
 */
public class Answers extends Kit {
}
