/*
 * A skill read by Gson; skillId is the key used to ask for its offerings.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of treatment; its offerings are fetched by id.
 */
public class RVSkill extends RVBaseResponse {

    @SerializedName("id")
    private int skillId;

    @SerializedName("name")
    private String name;

    /**
     * Named after the JSON key rather than in camel case; holds a URL string.
     */
    @SerializedName("icon_url")
    private String icon_url;

    public int getSkillId() {
        return skillId;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
