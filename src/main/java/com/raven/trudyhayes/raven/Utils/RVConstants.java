/*
 * Holds the backend's relative endpoint paths and two shared-preference keys as string constants.
 * Paths come in three shapes: complete paths such as "sign_in", prefixes ending in "/" that need
 * an id after them, and suffixes starting with "/" that go after an id. Several "me/_" paths share
 * a fixed "_" segment.
 */
package com.raven.trudyhayes.raven.Utils;

/**
 * Declaring the class final with a private constructor that throws keeps it from being subclassed
 * or instantiated, even through reflection.
 */
public final class RVConstants {

    //========================================================================
    // Utility Class
    //========================================================================

    private RVConstants() { throw new AssertionError("Initializing utility class"); }

    //========================================================================
    // User Service Key Paths
    //========================================================================

    public static final String kServiceCheckEmail = "registered";
    public static final String kServicePostUserSignUp = "sign_up";
    public static final String kServicePostUserSignIn = "sign_in";
    public static final String kServicePostUserAddDevice = "me/_/add_device";
    public static final String kServiceGetUserProfile = "me";
    public static final String kServiceUpdateUserProfile = "me/_";
    public static final String kServiceGetUserNotifications = "me/_/notifications";
    public static final String kServiceGetUserRatings = "me/_/ratings";
    /**
     * Has the same value as kServiceGetUsersPendingAppointments, but they are separate constants,
     * so editing one leaves the other unchanged.
     */
    public static final String kServicePendingAppointments = "me/_/pending_appointments";
    public static final String kServicePastAppointments = "me/_/past_appointments";
    public static final String kServiceResetPassword = "passwords";
    public static final String kServiceDeleteUserSignOut = "sign_out";
    public static final String kServiceMarkNotificationAsRead = "notifications/_";
    public static final String kServiceAddCard = "cards";
    public static final String kServiceUserCards = "me/_/payment_cards";
    /**
     * Ends in a slash, so an id can be appended directly; kServiceDefaultCard has the same value.
     */
    public static final String kServiceDeleteCard = "cards/";

    //========================================================================
    // Raven Key Paths
    //========================================================================

    public static final String kServiceGetUsersPendingAppointments = "me/_/pending_appointments";
    public static final String kServiceGetUsersFutureAppointments = "me/_/future_appointments";
    public static final String kServiceGetUsersPaymentTransactions = "me/_/payment_transactions";

    public static final String kServiceGetRavenInfo = "raven_info";
    /**
     * A suffix: because it starts with a slash, it goes after a path that ends in an id, with no
     * extra separator.
     */
    public static final String KServiceGetSkillsOfferings = "/offerings";
    public static final String kSerivcePayAppointment = "/pay";

    public static final String kServiceGetOfferings = "offerings";
    public static final String kServiceGetPackages = "packages";
    public static final String kServiceGetPackageOfferings = "packages/";
    public static final String kServiceGetProducts = "products";
    public static final String kServiceGetUsersProfile = "users/%@";

    /**
     * For example, kServiceGetAppointment + 42 + kServiceCancelAppointment gives
     * "appointments/42/cancel".
     */
    public static final String kServiceGetAppointment = "appointments/";
    public static final String kServiceGetProfessionalRatings = "/ratings";
    /**
     * The GET and POST rating constants share the value "/ratings", as do the two
     * interested_professionals constants below.
     */
    public static final String kServicePostProfessionalRatings = "/ratings";
    public static final String kServiceGetProfessionals = "professionals";
    public static final String kServiceGetProfessionalProfile = "professionals/";

    public static final String kServiceChooseAppointment = "/choose";
    public static final String kServiceCompleteAppointment = "/complete";
    public static final String kServiceAddInterestToAppointment = "/interested_professionals";
    public static final String kServiceCancelAppointment = "/cancel";
    public static final String kServiceFetchInterestedProfessionals = "/interested_professionals";
    public static final String kServicePostAppointment = "appointments";
    public static final String kServiceGetSystemSkills = "skills";
    public static final String kServiceAckowledgeAppointment = "/acknowledge";
    public static final String kServiceDefaultCard = "cards/";
    /**
     * These are SharedPreferences keys, not server paths; RVKeys.SHARED_PREF_PUSH_TOKEN holds the
     * same "push_token" string, so both address the same entry in the same preferences file.
     */
    public static final String SHARED_PREF_PUSH_TOKEN = "push_token";
    public static final String SHARED_PREF_PUSH_NOTIFCATIONS_ON = "push_notifications_on";
}
