/*
 * Builds an authenticated delete request for one card: setCardID stores the ID, and
 * getEndpointURLString later reads it into the path.
 */
package com.raven.trudyhayes.raven.Backend.Delete;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseDeleteRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVBaseResponse;

/**
 * Constructs the net request for deleting a card off the user's account.
 *
 * @see RVBaseResponse
 */
public class RVDeleteCardRequestBuilder extends BaseDeleteRequestBuilder {

    private String cardID;

    @Override
    protected String getEndpointURLString() {
        // An unset ID concatenates as "cards/null", while ID "c42" gives "cards/c42".
        return "cards/" + cardID;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }

    @Override
    public Class getResponseType() {
        return RVBaseResponse.class;
    }

    public RVDeleteCardRequestBuilder setCardID(String cardID){
        this.cardID = cardID;
        return this;
    }


}
