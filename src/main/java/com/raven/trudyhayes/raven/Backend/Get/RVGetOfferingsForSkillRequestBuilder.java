/*
 * Builds an authenticated GET for the offerings of one skill. It reads the skill ID through its
 * own getter when the path is assembled and adds paging values through the inherited addParameter.
 */
package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVOfferingsArrayResponse;
import com.raven.trudyhayes.raven.Utils.RVKeys;

public class RVGetOfferingsForSkillRequestBuilder extends BaseGetRequestBuilder {


    private int skillID;

    @Override
    protected String getEndpointURLString() {
        // Skill ID 7 gives "skills/7/offerings", and if setSkillID was never called the int
        // default 0 gives "skills/0/offerings".
        return "skills/" + String.valueOf(getSkillID()) + "/offerings";

    }

    @Override
    public Class getResponseType() {
        return RVOfferingsArrayResponse.class;
    }

    public int getSkillID() {
        return skillID;
    }

    public RVGetOfferingsForSkillRequestBuilder setSkillID(int skillID) {
        this.skillID = skillID;
        return this;
    }

    /**
     * String.valueOf renders the int in decimal, so offset 10 becomes "10".
     */
    public RVGetOfferingsForSkillRequestBuilder setOffset(int offset) {
        addParameter(RVKeys.OFFSET, String.valueOf(offset));
        return this;
    }

    public RVGetOfferingsForSkillRequestBuilder setLimit(int limit) {
        addParameter(RVKeys.LIMIT, String.valueOf(limit));
        return this;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
