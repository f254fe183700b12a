/*
 * User as Gson reads it and as the session stores it. RVLoginSignupHandler saves it and its
 * authToken, then sends it on by hasAvatar. The fields are read-only, and the getters plus getName
 * and hasAvatar derive everything else.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, client or professional, as the server returns it and as the session stores it.
 */
public class RVUser extends RVBaseResponse {

    @SerializedName("id")
    private String userId;

    /**
     * RVLoginSignupHandler copies this into the session; BaseRequestBuilder later puts it into the
     * query of requests that need it.
     */
    @SerializedName("auth_token")
    private String authToken;

    /**
     * Mapped by the enum's SerializedName values; a value matching neither constant leaves null.
     */
    @SerializedName("user_type")
    private RVUserType userType;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("bio")
    private String bio;

    /**
     * This and the following booleans default to false when their key is missing.
     */
    @SerializedName("on_duty")
    private boolean onDuty;

    @SerializedName("notification_alerts")
    private boolean notificationAlerts;

    @SerializedName("notification_promotional_messages")
    private boolean notificationPromotionalMessages;

    @SerializedName("notification_job_alerts")
    private boolean notificationJobAlerts;

    @SerializedName("notification_job_in_five_hours")
    private boolean notificationJobInFiveHours;

    @SerializedName("activated")
    private boolean activated;

    @SerializedName("pending_payment")
    private boolean pendingPayment;

    @SerializedName("rating")
    private float rating;

    /**
     * Earnings as a double, 0.0 when absent.
     */
    @SerializedName("total_earned")
    private double totalEarned;

    @SerializedName("avatars")
    private RVAvatar avatars;

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public RVUserType getUserType() {
        return userType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBio() {
        return bio;
    }

    public boolean isOnDuty() {
        return onDuty;
    }

    public boolean isNotificationAlerts() {
        return notificationAlerts;
    }

    public boolean isNotificationPromotionalMessages() {
        return notificationPromotionalMessages;
    }

    public boolean isNotificationJobAlerts() {
        return notificationJobAlerts;
    }

    public boolean isNotificationJobInFiveHours() {
        return notificationJobInFiveHours;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isPendingPayment() {
        return pendingPayment;
    }

    public float getRating() {
        return rating;
    }

    public double getTotalEarned() {
        return totalEarned;
    }

    public RVAvatar getAvatars() {
        return avatars;
    }

    public String getName() {
        // Concatenates as stored; a null part shows as "null".
        return firstName + " " + lastName;
    }

    public boolean hasAvatar() {
        // True only with a large URL. Avatars with only a medium URL count as no picture, and the
        // login handler then sends the user to the picture screen.
        return avatars != null && avatars.getLargeAvatar() != null;
    }

    /**
     * JSON "client" and "professional" map to these constants through SerializedName, not through
     * the constant names.
     */
    public enum RVUserType {
        @SerializedName("client")RVUserClient,
        @SerializedName("professional")RVUserProfessional,
    }
}
