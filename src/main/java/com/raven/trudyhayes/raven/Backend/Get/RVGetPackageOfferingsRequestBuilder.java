/*
 * Builds an authenticated GET on a single package path, "packages/" plus the ID from setPackageID,
 * and reports RVOfferingsArrayResponse as the reply type. It sets no query parameters.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVOfferingsArrayResponse;

public class RVGetPackageOfferingsRequestBuilder extends BaseGetRequestBuilder {

    private int packageID;

    @Override
    protected String getEndpointURLString() {
        // Package ID 3 gives "packages/3", and an unset ID gives "packages/0".
        return "packages/" + String.valueOf(getPackageID());
    }

    @Override
    public Class getResponseType() {
        return RVOfferingsArrayResponse.class;
    }

    public RVGetPackageOfferingsRequestBuilder setPackageID(int packageID) {
        this.packageID = packageID;
        return this;
    }

    public int getPackageID() {
        return packageID;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
