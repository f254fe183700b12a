package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUserRegisteredResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Used to build a request object for checking whether a given email has already been registered.
 *
 *
 * @see RVUserRegisteredResponse
 */
public class RVCheckEmailRegisteredRequestBuilder extends BaseGetRequestBuilder {

    @Override
    public Class getResponseType() {
        return RVUserRegisteredResponse.class;
    }

    public RVCheckEmailRegisteredRequestBuilder setEmail(String email) {
        urlParameters.put(RVKeys.EMAIL, email);
        return this;
    }

    @Override
    protected String getEndpointURLString() {
        return "registered";
    }

    /**
     * Returns false, so this request goes out without the auth token.
     */
    @Override
    public boolean requiresAuthToken() {
        return false;
    }
}
