/*
 * Gson wrapper exposing a "products" array of RVProduct as a public field with no accessors; it is
 * null when absent.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVProductArrayResponse extends RVBaseResponse {
    @SerializedName("products")
    public ArrayList<RVProduct> products;
}
