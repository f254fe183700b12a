/*
 * An offering as Gson reads it from the server, with getters only.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One treatment of a skill, priced per booking.
 */
public class RVOffering extends RVBaseResponse {

    /**
     * An int, so a missing "id" key leaves 0.
     */
    @SerializedName("id")
    private int offeringId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String offeringDescription;

    /**
     * A double, so a missing "price" key leaves 0.0.
     */
    @SerializedName("price")
    private double price;

    public int getOfferingId() {
        return offeringId;
    }

    public String getName() {
        return name;
    }

    public String getOfferingDescription() {
        return offeringDescription;
    }

    public double getPrice() {
        return price;
    }
}
