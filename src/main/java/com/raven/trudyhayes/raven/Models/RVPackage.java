/*
 * A package as Gson reads it, with getters only and a single price for the set.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A set of offerings booked together at one price.
 */
public class RVPackage extends RVBaseResponse {

    /**
     * An int, so a missing "id" leaves 0.
     */
    @SerializedName("id")
    private int packageId;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    public int getPackageId() {
        return packageId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
