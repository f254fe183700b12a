/*
 * Builds an authenticated GET on the fixed "packages" path, with optional offset and limit handed
 * to the inherited addParameter and RVPackagesArrayResponse reported as the reply type.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVPackagesArrayResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

public class RVGetPackagesRequestBuilder extends BaseGetRequestBuilder {

    @Override
    public Class getResponseType() {
        return RVPackagesArrayResponse.class;
    }

    public RVGetPackagesRequestBuilder setOffset(int offset) {
        addParameter(RVKeys.OFFSET, String.valueOf(offset));
        return this;
    }

    /**
     * Limit 50 is passed as "50". The offset has its own setter, so either value can be left out.
     */
    public RVGetPackagesRequestBuilder setLimit(int limit) {
        addParameter(RVKeys.LIMIT, String.valueOf(limit));
        return this;
    }

    @Override
    protected String getEndpointURLString() {
        return "packages";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
