/*
 * Builds an authenticated GET for the current user's stored payment cards, with offset and limit
 * each set by its own chained setter and RVFetchCardsResponse reported as the reply type.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVFetchCardsResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

public class RVGetPaymentCardsRequestBuilder extends BaseGetRequestBuilder {

    @Override
    public Class getResponseType() {
        return RVFetchCardsResponse.class;
    }

    /**
     * Offset 5 reaches addParameter as the decimal string "5".
     */
    public RVGetPaymentCardsRequestBuilder setOffset(int offset) {
        addParameter(RVKeys.OFFSET, String.valueOf(offset));
        return this;
    }

    public RVGetPaymentCardsRequestBuilder setLimit(int limit) {
        addParameter(RVKeys.LIMIT, String.valueOf(limit));
        return this;
    }

    @Override
    protected String getEndpointURLString() {
        return "me/_/payment_cards";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
