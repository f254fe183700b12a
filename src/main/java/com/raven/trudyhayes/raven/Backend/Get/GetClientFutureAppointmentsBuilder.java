/*
 * Builds an authenticated GET for the current client's future appointments. Paging is optional and
 * is set through setOffsetAndLimit, and replies are typed as RVAppointmentsListResponse.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointmentsListResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Constructs a request to fetch future appointments for the current client from the backend.
 *
 * @see RVAppointmentsListResponse
 */
public class GetClientFutureAppointmentsBuilder extends BaseGetRequestBuilder{

    @Override
    protected String getEndpointURLString() {
        return "me/_/future_appointments";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }

    /**
     * Both values become decimal strings stored in the inherited urlParameters under the offset
     * and limit keys, so offset 20 and limit 10 store "20" and "10".
     */
    public GetClientFutureAppointmentsBuilder setOffsetAndLimit(int offset, int limit) {
        urlParameters.put(RVKeys.OFFSET, ""+offset);
        urlParameters.put(RVKeys.LIMIT,""+limit);
        return this;
    }

    @Override
    public Class getResponseType() {
        return RVAppointmentsListResponse.class;
    }
}
