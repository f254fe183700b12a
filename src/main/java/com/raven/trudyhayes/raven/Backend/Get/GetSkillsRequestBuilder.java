/*
 * Builds an authenticated GET on the fixed "skills" path, with paging values set through
 * setOffsetAndLimit and RVFetchSkillsResponse reported as the reply type.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVFetchSkillsResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

/**
 * Builds a request object for fetching available skills from the backend.
 *
 * @see RVFetchSkillsResponse
 */
public class GetSkillsRequestBuilder extends BaseGetRequestBuilder {

    /**
     * Writes both numbers as decimal strings into the inherited urlParameters, so offset 40 and
     * limit 20 store "40" and "20".
     */
    public GetSkillsRequestBuilder setOffsetAndLimit(int offset, int limit) {
        urlParameters.put(RVKeys.OFFSET, ""+offset);
        urlParameters.put(RVKeys.LIMIT, ""+limit);
        return this;
    }

    @Override
    public Class getResponseType() {
        return RVFetchSkillsResponse.class;
    }

    @Override
    protected String getEndpointURLString() {
        return "skills";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
