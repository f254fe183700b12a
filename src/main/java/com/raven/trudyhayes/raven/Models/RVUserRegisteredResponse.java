/*
 * Read-only Gson model for a "registered" flag with no setter. The flag is false when the key is
 * missing.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

public class RVUserRegisteredResponse extends RVBaseResponse {
    @SerializedName("registered")
    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }
}
