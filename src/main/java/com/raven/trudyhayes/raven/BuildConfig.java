package com.raven.trudyhayes.raven;

/**
 * Build settings. API_BASE_URL points at the server the app talks to: by default the API stand-in
 * (stubs/api) on this machine's loopback.
 */
public final class BuildConfig {
    public static final boolean CRASHLYTICS_ENABLED = false;
    public static final String API_BASE_URL = "http://127.0.0.1:8321/";
    public static final String VERSION_NAME = "1.0";
}
