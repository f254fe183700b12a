package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A saved payment card; the id is the server's, the number is only known by its last 4 digits.
 */
public class RVCard extends RVBaseResponse {

    @SerializedName("id")
    private String cardId;

    @SerializedName("brand")
    private String brand;

    @SerializedName("last4")
    private String last4Digits;

    @SerializedName("exp_month")
    private String expMonth;

    @SerializedName("exp_year")
    private String expYear;

    public String getCardId() {
        return cardId;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public String getExpYear() {
        return expYear;
    }
}
