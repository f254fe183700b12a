/*
 * Gson wrapper around a "notifications" array of RVNotification. The list is null when the key is
 * absent, and, not extending RVBaseResponse, the class keeps Object's toString.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVFetchNotificationsResponse {
    @SerializedName("notifications")
    private ArrayList<RVNotification> notifications;

    public ArrayList<RVNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<RVNotification> notifications) {
        this.notifications = notifications;
    }
}
