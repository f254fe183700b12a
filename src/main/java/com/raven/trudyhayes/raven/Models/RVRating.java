/*
 * One rating, with the rating client nested as an RVUser parsed by Gson.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One client's rating of a professional.
 */
public class RVRating extends RVBaseResponse {

    @SerializedName("rating")
    private float rating;

    @SerializedName("user")
    private RVUser user;

    public float getRating() {
        return rating;
    }

    public RVUser getUser() {
        return user;
    }
}
