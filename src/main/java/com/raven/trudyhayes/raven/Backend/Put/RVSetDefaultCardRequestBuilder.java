/*
 * Builds an authenticated PUT to "cards/" followed by the card ID, with no JSON body set here, and
 * parses the reply as a plain RVBaseResponse.
 */
package com.raven.trudyhayes.raven.Backend.Put;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePutRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVBaseResponse;

public class RVSetDefaultCardRequestBuilder extends BasePutRequestBuilder {
    String cardID;

    /**
     * If setCardID was never called, cardID is null and the path becomes "cards/null".
     */
    protected String getEndpointURLString() {
        return "cards/" + cardID;
    }

    public Class getResponseType() {
        return RVBaseResponse.class;
    }


    public RVSetDefaultCardRequestBuilder setCardID(String cardID) {
        this.cardID = cardID;
        return this;
    }

    public boolean requiresAuthToken() {
        return true;
    }
}
