/*
 * A professional read by Gson from the server. It adds one device-only flag, selected, and joins
 * the two name fields for display.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A professional as a client sees it. selected is kept on the device only, for the list of
 * interested professionals.
 */
public class RVProfessional extends RVBaseResponse {

    @SerializedName("id")
    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Average rating as a float; 0 when the key is absent.
     */
    @SerializedName("rating")
    private float rating;

    @SerializedName("avatars")
    private RVAvatar avatars;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public float getRating() {
        return rating;
    }

    public RVAvatar getAvatars() {
        return avatars;
    }

    /**
     * Gson skips transient fields, so selected is never read from or written to JSON and is false
     * after every parse.
     */
    private transient boolean selected;

    public String getName() {
        // Plain concatenation: firstName "Ann" with lastName null gives "Ann null".
        return firstName + " " + lastName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
