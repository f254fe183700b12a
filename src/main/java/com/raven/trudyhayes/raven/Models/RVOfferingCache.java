package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The offering's name as it was when the appointment was made.
 */
public class RVOfferingCache extends RVBaseResponse {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
