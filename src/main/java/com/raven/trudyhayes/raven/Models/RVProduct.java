/*
 * A shop item read by Gson: only a name and a price.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * An item of the shop.
 */
public class RVProduct extends RVBaseResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
