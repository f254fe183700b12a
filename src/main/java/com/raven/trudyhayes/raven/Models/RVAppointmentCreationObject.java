/*
 * Plain holder with getters and setters and no checks. Nothing links the fields, so the setters do
 * not enforce that only one of offering and currentPackage is set, or that price matches them.
 */
package com.raven.trudyhayes.raven.Models;

import java.util.Date;

/**
 * What the booking form collected, carried to the confirmation screen that creates the
 * appointment. Either offering (with its skill) or currentPackage is set; a null date means as
 * soon as possible.
 */
public class RVAppointmentCreationObject {

    private String address;
    /**
     * Latitude and longitude go with address. They are primitives, so they read 0.0 until set, the
     * same as a real point at 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * A display name kept beside offering or currentPackage; it is not derived from either.
     */
    private String nameOfTreatment;
    private String note;
    /**
     * Stays 0 until set; nothing here multiplies price by it.
     */
    private int numberOfPeople;
    /**
     * Taken as set, not computed from offering, package or numberOfPeople.
     */
    private double price;
    private RVOffering offering;
    /**
     * Only meaningful together with offering, per the class comment.
     */
    private RVSkill skill;
    private RVPackage currentPackage;
    private Date date;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getNameOfTreatment() {
        return nameOfTreatment;
    }

    public void setNameOfTreatment(String nameOfTreatment) {
        this.nameOfTreatment = nameOfTreatment;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public RVPackage getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(RVPackage currentPackage) {
        this.currentPackage = currentPackage;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
