package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Picture URLs of a user or professional; a URL is null while no picture was uploaded.
 */
public class RVAvatar extends RVBaseResponse {

    @SerializedName("large")
    private String largeAvatar;

    @SerializedName("medium")
    private String mediumAvatar;

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public String getMediumAvatar() {
        return mediumAvatar;
    }
}
