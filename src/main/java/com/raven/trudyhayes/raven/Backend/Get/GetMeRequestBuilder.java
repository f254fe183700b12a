/*
 * Builds an authenticated GET on the fixed path "me" for the current user, taking no parameters
 * and reporting RVUser as the response type.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUser;

/**
 * Constructs the request for fetching the current user.
 *
 * @see RVUser
 */
public class GetMeRequestBuilder extends BaseGetRequestBuilder {

    @Override
    public Class getResponseType() {
        return RVUser.class;
    }

    @Override
    protected String getEndpointURLString() {
        return "me";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
