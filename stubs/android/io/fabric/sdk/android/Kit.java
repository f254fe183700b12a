package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit: the common base of the kits handed to Fabric.with. A kit here does
 * nothing; no report or event is sent anywhere.
 */
public abstract class Kit {
}
