/*
 * Facebook profile fields that Gson fills through the SerializedName keys, since the class has no
 * setters. Unlike most models it does not extend RVBaseResponse.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook profile sent on to sign_in.
 */
public class RVFacebookUser {

    /**
     * A String id, passed on as it stands.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
