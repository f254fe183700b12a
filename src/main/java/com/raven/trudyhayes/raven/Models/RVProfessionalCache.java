package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The chosen professional's name as stored on the appointment.
 */
public class RVProfessionalCache extends RVBaseResponse {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
