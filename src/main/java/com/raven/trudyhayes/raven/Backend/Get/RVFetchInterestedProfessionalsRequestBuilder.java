/*
 * Builds an authenticated GET for the professionals interested in one appointment.
 * setAppointmentID fills the path, while setOffset and setLimit add paging parameters through the
 * inherited addParameter. The setters can be chained in any order, because the path is assembled
 * only when getEndpointURLString runs.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVInterestedProfessionalsResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Constructs a request for fetching a list of interested professionals for an appointment.
 *
 * @see RVInterestedProfessionalsResponse
 */
public class RVFetchInterestedProfessionalsRequestBuilder extends BaseGetRequestBuilder {

    /**
     * Stays 0 until setAppointmentID runs, which would give
     * "appointments/0/interested_professionals".
     */
    private int appointmentID;

    @Override
    protected String getEndpointURLString() {
        return "appointments/" + appointmentID + "/interested_professionals";
    }

    @Override
    public Class getResponseType() {
        return RVInterestedProfessionalsResponse.class;
    }

    /**
     * Offset 30 is passed as the string "30" under the offset key.
     */
    public RVFetchInterestedProfessionalsRequestBuilder setOffset(int offset) {
        addParameter(RVKeys.OFFSET, "" + offset);
        return this;
    }
    public RVFetchInterestedProfessionalsRequestBuilder setLimit(int limit) {

        addParameter(RVKeys.LIMIT, "" + limit);
        return this;
    }
    public RVFetchInterestedProfessionalsRequestBuilder setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
        return this;
    }


    @Override
    public boolean requiresAuthToken() {
        return true;
    }

}
