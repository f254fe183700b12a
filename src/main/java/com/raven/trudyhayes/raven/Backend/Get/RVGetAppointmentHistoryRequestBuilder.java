package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointmentsListResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Constructs a request to fetch appointment history for the current user.
 * Takes an offset and limit to request a paginated list of appointments.
 *
 * @see RVAppointmentsListResponse
 */
public class RVGetAppointmentHistoryRequestBuilder extends BaseGetRequestBuilder {
    @Override
    public Class getResponseType() {
        return RVAppointmentsListResponse.class;
    }

    /**
     * Paging is split into two setters, each converting its int with String.valueOf, so offset 15
     * becomes "15". Neither value is checked, and either may be left out.
     */
    public RVGetAppointmentHistoryRequestBuilder setOffset(int offset) {
        addParameter(RVKeys.OFFSET, String.valueOf(offset));
        return this;
    }

    public RVGetAppointmentHistoryRequestBuilder setLimit(int limit) {
        addParameter(RVKeys.LIMIT, String.valueOf(limit));
        return this;
    }

    @Override
    protected String getEndpointURLString() {
        return "me/_/past_appointments";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
