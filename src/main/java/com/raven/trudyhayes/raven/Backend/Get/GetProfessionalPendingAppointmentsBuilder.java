/*
 * Builds an authenticated GET for the current professional's pending appointments. Paging is
 * optional and is set through setOffsetAndLimit, and replies share the RVAppointmentsListResponse
 * type used for appointment lists.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointmentsListResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Builds a request to fetch pending appointments for the current Professional
 *
 * @see RVAppointmentsListResponse
 */
public class GetProfessionalPendingAppointmentsBuilder extends BaseGetRequestBuilder {

    @Override
    protected String getEndpointURLString() {
        return "me/_/pending_appointments";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }

    /**
     * Offset and limit become decimal strings in the inherited urlParameters, so offset 0 and
     * limit 25 store "0" and "25".
     */
    public GetProfessionalPendingAppointmentsBuilder setOffsetAndLimit(int offset, int limit) {
        urlParameters.put(RVKeys.OFFSET, ""+offset);
        urlParameters.put(RVKeys.LIMIT,""+limit);
        return this;
    }

    @Override
    public Class getResponseType() {
        return RVAppointmentsListResponse.class;
    }

}
