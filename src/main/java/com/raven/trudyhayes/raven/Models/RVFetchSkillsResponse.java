/*
 * Gson model holding a "skills" array of RVSkill together with a flag read from "packages".
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVFetchSkillsResponse {
    @SerializedName("skills")
    private ArrayList<RVSkill> skills;

    /**
     * Despite the key name, this is a boolean flag rather than a list; it is false when the key is
     * absent.
     */
    @SerializedName("packages")
    private boolean isPackages;


    public ArrayList<RVSkill> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<RVSkill> skills) {
        this.skills = skills;
    }

    public boolean isPackages() {
        return isPackages;
    }

    public void setPackages(boolean packages) {
        isPackages = packages;
    }
}
