/*
 * Gson wrapper exposing an "offerings" array of RVOffering as a public field with no accessors; it
 * is null when absent.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVOfferingsArrayResponse extends RVBaseResponse {
    @SerializedName("offerings")
    public ArrayList<RVOffering> offerings;
}
