/*
 * Gson model for a compact payload with single-letter keys. "a" gives the appointment ID and "t"
 * the notification type.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

public class RVPayload extends RVBaseResponse {
    /**
     * Stays 0 when "a" is missing, which cannot be told apart from an ID of 0.
     */
    @SerializedName("a")
    int appointmentID;
    /**
     * Parsed into RVNotification.RVNotificationType, so the "t" value must match that enum's
     * serialized names.
     */
    @SerializedName("t")
    RVNotification.RVNotificationType notificationType;

    public RVNotification.RVNotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(RVNotification.RVNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public int getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
    }
}
