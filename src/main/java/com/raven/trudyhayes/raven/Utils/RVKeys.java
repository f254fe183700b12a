/*
 * Collects the string keys used as JSON field names in server responses and request bodies, plus a
 * few SharedPreferences keys. Each value must match the server's field name or the stored
 * preference key exactly.
 */
package com.raven.trudyhayes.raven.Utils;

/**
 * Unlike RVConstants, this class is not final and has no private constructor, so it can be
 * instantiated; all of its members are static.
 */
public class RVKeys {

    //========================================================================
    // Response keys
    //========================================================================

    public static String AUTH_TOKEN = "auth_token";
    /**
     * These first nine are public static but not final, so they are not compile-time constants:
     * they cannot serve as switch case labels, and any code can reassign them for every reader.
     */
    public static String ERROR_MESSAGE = "message";
    public static String USER = "user";
    public static String PROFESSIONAL = "professional";
    public static String EMAIL = "email";
    public static String LIMIT = "limit";
    public static String OFFSET = "offset";
    public static String CARD = "card";
    public static String STRIPE_TOKEN = "stripe_token";

    //========================================================================
    // Request bodies
    //========================================================================

    public static final String PASSWORD = "password";
    public static final String FACEBOOK_UID = "facebook_uid";
    public static final String FACEBOOK_TOKEN = "facebook_token";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String PROVIDER = "provider";
    /**
     * A SharedPreferences key whose value is its own name, placed among the body keys.
     */
    public static final String SHARED_PREF_RECIEVED_PUSH = "SHARED_PREF_RECIEVED_PUSH";
    public static final String NOTIFICATION_ALERTS = "notification_alerts";
    public static final String NOTIFICATION_PROMO_MESSAGES = "notification_promotional_messages";
    public static final String NOTIFICATION_ALERTS_JOBS = "notification_job_alerts";
    public static final String NOTIFICATION_JOB_FIVE_HOURS = "notification_job_in_five_hours";
    public static final String BIO = "bio";
    public static final String AVATAR_STRING = "avatar_string";
    public static final String KEY_PUSH_NOTE = "push_note";
    /**
     * Holds the same "push_token" value as RVConstants.SHARED_PREF_PUSH_TOKEN.
     */
    public static final String SHARED_PREF_PUSH_TOKEN = "push_token";
    public static final String ASAP = "asap";
    public static final String DATE = "date";
    public static final String ID = "id";
    public static final String PACKAGE_ID = "package_id";
    public static final String OFFERING_ID = "offering_id";
    public static final String ATTENDING_COUNT = "attending_count";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String NOTE = "note";
    public static final String ADDRESS = "address";
    public static final String RATING = "rating";
    public static final String COMMENT = "comment";
    public static final String APPOINTMENT_ID = "appointment_id";
    public static final String ON_DUTY = "on_duty";
    public static final String APPOINTMENT = "appointment";
    /**
     * A preferences key whose value differs from its constant name: "register_api_push_notes".
     */
    public static final String SHARED_PREF_HAS_REGISTERED_WITH_API = "register_api_push_notes";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String PAYMENT_TRANSACTION = "payment_transaction";
}
