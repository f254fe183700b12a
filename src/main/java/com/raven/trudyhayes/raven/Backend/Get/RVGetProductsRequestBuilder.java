/*
 * Builds an authenticated GET on the fixed "products" path with no parameters or paging, reporting
 * RVProductArrayResponse as the reply type.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVProductArrayResponse;

public class RVGetProductsRequestBuilder extends BaseGetRequestBuilder {

    @Override
    public Class getResponseType() {
        return RVProductArrayResponse.class;
    }

    @Override
    protected String getEndpointURLString() {
        return "products";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }

}
