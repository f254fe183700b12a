package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVFetchNotificationsResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Constructs a request object for fetching notifications off the server.
 * Requires an offset and limit of Notifications to fetch
 */
public class GetNotificationsRequestBuilder extends BaseGetRequestBuilder {

    /**
     * Must be called for the query to carry paging values, since nothing here supplies defaults.
     * Numbers are sent as decimal strings, e.g. 0 and 25 become "0" and "25".
     */
    public GetNotificationsRequestBuilder setOffsetAndLimit(int offset, int limit) {
        urlParameters.put(RVKeys.OFFSET, ""+offset);
        urlParameters.put(RVKeys.LIMIT, ""+limit);
        return this;
    }

    @Override
    public Class getResponseType() {
        return RVFetchNotificationsResponse.class;
    }

    @Override
    protected String getEndpointURLString() {
        return "me/_/notifications";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
