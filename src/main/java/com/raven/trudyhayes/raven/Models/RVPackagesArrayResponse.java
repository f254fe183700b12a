/*
 * Gson wrapper exposing a "packages" array of RVPackage as a public field with no accessors; it is
 * null when absent.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVPackagesArrayResponse extends RVBaseResponse {
    @SerializedName("packages")
    public ArrayList<RVPackage> packages;
}
