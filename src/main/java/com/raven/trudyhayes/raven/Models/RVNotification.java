package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A message for the user; its payload names the appointment and what happened to it.
 */
public class RVNotification extends RVBaseResponse {

    @SerializedName("id")
    private int notificationId;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private RVPayload payload;

    public int getNotificationId() {
        return notificationId;
    }

    public String getMessage() {
        return message;
    }

    public RVPayload getPayload() {
        return payload;
    }

    /**
     * The payload's "t" values; Gson matches them by constant name.
     */
    public enum RVNotificationType {
        InterestedProfessionals,
        AppointmentReminder,
        CancelledJob,
        AppointmentRatingReminder,
        NewJob,
        SelectedJob,
        PaidJob,
    }
}
