/*
 * Gson wrapper whose ratings list is read from the key "professionalratings", written as one
 * lowercase word; the list is null when the key is absent.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVRatingsListResponse extends RVBaseResponse {
    @SerializedName("professionalratings")
    ArrayList<RVRating> ratings;

    public ArrayList<RVRating> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<RVRating> ratings) {
        this.ratings = ratings;
    }
}
