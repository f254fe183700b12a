/*
 * Builds an authenticated GET for one professional's ratings. setProfessionalID fills the path
 * segment, setOffset and setLimit add paging parameters through the inherited addParameter, and
 * the reply type is RVRatingsListResponse.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVRatingsListResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Constructs a request for fetching a list of Ratings for a professional from the backend.
 *
 * @see RVRatingsListResponse
 */
public class RVFetchProfessionalRatingsRequestBuilder extends BaseGetRequestBuilder {

    /**
     * Null until setProfessionalID runs, in which case concatenation yields
     * "professionals/null/ratings".
     */
    private String professionalID;

    @Override
    protected String getEndpointURLString() {
        return "professionals/" + professionalID + "/ratings";
    }

    @Override
    public Class getResponseType() {
        return RVRatingsListResponse.class;
    }

    public RVFetchProfessionalRatingsRequestBuilder setOffset(int offset) {
        addParameter(RVKeys.OFFSET, "" + offset);
        return this;
    }

    /**
     * Limit 15 is passed as the string "15" under the limit key.
     */
    public RVFetchProfessionalRatingsRequestBuilder setLimit(int limit) {

        addParameter(RVKeys.LIMIT, "" + limit);
        return this;
    }

    public RVFetchProfessionalRatingsRequestBuilder setProfessionalID(String professionalID) {
        this.professionalID = professionalID;
        return this;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }

}
