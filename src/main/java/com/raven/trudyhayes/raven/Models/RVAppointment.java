/*
 * Gson model for a single appointment returned by the server, also the element type of
 * RVAppointmentsListResponse. It holds plain IDs for the professional, offering and user alongside
 * nested full or cache objects for the same relations. Each of these is filled from its own JSON
 * key, and nothing here keeps them consistent. The date is exposed only as formatted text; the
 * other accessors read and write fields directly.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;
import com.raven.trudyhayes.raven.Utils.Date.RVDateUtils;

import java.util.ArrayList;

/**
 * Extending RVBaseResponse makes toString dump every field through RVLog.
 */
public class RVAppointment extends RVBaseResponse {


    /**
     * The appointment's own "id"; Gson leaves it at 0 when the key is absent.
     */
    @SerializedName("id")
    private int appointmentId;

    /**
     * Passed to RVDateUtils.prettyDateFormatFromUnixTimestamp, so it holds a Unix timestamp; that
     * utility decides its unit.
     */
    @SerializedName("date")
    private long date;

    @SerializedName("note")
    private String note;

    /**
     * Parsed from strings such as "pending" through the enum's annotations.
     */
    @SerializedName("state")
    private RVAppointment.RVAppointmentState state;

    /**
     * Latitude and longitude stay 0.0 when absent, which looks the same as a real point at 0,0.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("address")
    private String address;


    /**
     * Package-private, unlike most fields, so code in the same package can read it without the
     * getter.
     */
    @SerializedName("attending_count")
    int attendingCount;

    @SerializedName("professional_id")
    private int professionalId;

    /**
     * A count sent by the server, separate from the professionalInterest list; nothing here ties
     * the number to that list's size.
     */
    @SerializedName("interested_professionals_count")
    private int interestedProfessionalCount;

    @SerializedName("offering_id")
    private int offeringId;

    @SerializedName("asap")
    private boolean asap;

    /**
     * Matched under the exact key "userId", unlike the snake_case keys around it.
     */
    @SerializedName("userId")
    private int userId;

    /**
     * The three cache objects come from their own "_cache" keys and are separate from the
     * offering, package and professional objects further down.
     */
    @SerializedName("offering_cache")
    RVOfferingCache offeringCache;

    @SerializedName("package_cache")
    RVPackageCache packageCache;

    @SerializedName("professional_cache")
    RVProfessionalCache professionalCache;

    @SerializedName("reviewed")
    boolean reviewed;

    @SerializedName("skill")
    RVSkill skill;

    /**
     * Named currentPackage because the JSON key "package" is a Java keyword.
     */
    @SerializedName("package")
    RVPackage currentPackage;

    @SerializedName("interested_professionals")
    private ArrayList<RVAppointmentInterest> professionalInterest;

    @SerializedName("offering")
    RVOffering offering;

    /**
     * The full professional is read from "professional_hash", while its ID comes from
     * "professional_id".
     */
    @SerializedName("professional_hash")
    RVProfessional professional;

    @SerializedName("user")
    RVUser user;


    public ArrayList<RVAppointmentInterest> getProfessionalInterest() {
        return professionalInterest;
    }

    public void setProfessionalInterest(ArrayList<RVAppointmentInterest> professionalInterest) {
        this.professionalInterest = professionalInterest;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    /**
     * The only view of date: there is no getter for the raw number, so callers get the formatted
     * string.
     */
    public String getFormattedDateString() {
        return RVDateUtils.prettyDateFormatFromUnixTimestamp(date);
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public RVAppointmentState getState() {
        return state;
    }

    public void setState(RVAppointmentState state) {
        this.state = state;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public int getProfessionalId() {
        return professionalId;
    }

    public void setProfessionalId(int professionalId) {
        this.professionalId = professionalId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOfferingId() {
        return offeringId;
    }

    public void setOfferingId(int offeringId) {
        this.offeringId = offeringId;
    }


    public int getInterestedProfessionalCount() {
        return interestedProfessionalCount;
    }

    public void setInterestedProfessionalCount(int interestedProfessionalCount) {
        this.interestedProfessionalCount = interestedProfessionalCount;
    }


    public boolean isAsap() {
        return asap;
    }

    public void setAsap(boolean asap) {
        this.asap = asap;
    }

    public RVOfferingCache getOfferingCache() {
        return offeringCache;
    }

    public void setOfferingCache(RVOfferingCache offeringCache) {
        this.offeringCache = offeringCache;
    }

    public RVPackageCache getPackageCache() {
        return packageCache;
    }

    public void setPackageCache(RVPackageCache packageCache) {
        this.packageCache = packageCache;
    }

    public RVProfessionalCache getProfessionalCache() {
        return professionalCache;
    }

    public void setProfessionalCache(RVProfessionalCache professionalCache) {
        this.professionalCache = professionalCache;
    }

    /**
     * getReviewed and isReviewed return the same field.
     */
    public boolean getReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public boolean isReviewed() {
        return this.reviewed;
    }

    public RVPackage getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(RVPackage currentPackage) {
        this.currentPackage = currentPackage;
    }

    public RVOffering getOffering() {
        return offering;
    }

    public void setOffering(RVOffering offering) {
        this.offering = offering;
    }

    public RVSkill getSkill() {
        return skill;
    }

    public void setSkill(RVSkill skill) {
        this.skill = skill;
    }

    public int getAttendingCount() {
        return attendingCount;
    }

    public void setAttendingCount(int attendingCount) {
        this.attendingCount = attendingCount;
    }

    public RVProfessional getProfessional() {
        return this.professional;
    }

    public void setProfessional(RVProfessional professional) {
        this.professional = professional;
    }

    public RVUser getUser() {
        return user;
    }

    public void setUser(RVUser user) {
        this.user = user;
    }

    /**
     * Wire values are the lowercase annotated names; Unknown has no annotation, so Gson reads and
     * writes it under its constant name "Unknown".
     */
    public enum RVAppointmentState {
        @SerializedName("pending")Pending,
        @SerializedName("paid")Paid,
        @SerializedName("completed")Completed,
        @SerializedName("canceled")Canceled,
        Unknown,
    }


}
