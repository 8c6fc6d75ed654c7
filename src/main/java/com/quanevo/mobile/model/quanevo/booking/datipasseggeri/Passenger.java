/*
 * Holds one passenger's booking data as strings: index and type, name, frequent-flyer and BlueBiz
 * codes, an adult referent and contact details, with a nested Infos for personal details. It
 * declares no parcel code, so parcelling rests on the ReflectiveParcelable superclass.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import app.model.ReflectiveParcelable;

public class Passenger extends ReflectiveParcelable {

    /**
     * Index is kept as a string, not a number, so any ordering or arithmetic needs parsing by the
     * caller.
     */
    private String Index;
    private String Type;

    private String Name;
    private String LastName;
    private String FrequentFlyerType;
    private String FrequentFlyerCode;

    private String BlueBizCode;

    private String AdultReferent;
    /**
     * The four single-letter codes below are the named values for this field, but setContactType
     * accepts any string, null included, without checking.
     */
    private String ContactType;
    public static final String CASA_TYPE = "H";
    public static final String UFFICIO_TYPE = "B";
    public static final String CELLULARE_TYPE = "M";
    public static final String HOTEL_TYPE = "A";

    private String ContactEmail;
    private String PhonePrefixCode;
    private String PhoneNumber;


    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getLastName()
    {
        return LastName;
    }

    public void setLastName(String lastName)
    {
        LastName = lastName;
    }

    public String getFrequentFlyerType()
    {
        return FrequentFlyerType;
    }

    public void setFrequentFlyerType(String frequentFlyerType) { this.FrequentFlyerType = frequentFlyerType; }

    public String getFrequentFlyerCode() {
        return FrequentFlyerCode;
    }

    public void setFrequentFlyerCode(String frequentFlyerCode) {
        this.FrequentFlyerCode = frequentFlyerCode;
    }

    public String getBlueBizCode() {
        return BlueBizCode;
    }

    public void setBlueBizCode(String blueBizCode) {
        BlueBizCode = blueBizCode;
    }

    public String getIndex()
    {
        return Index;
    }

    public void setIndex(String index)
    {
        Index = index;
    }

    public String getType()
    {
        return Type;
    }

    public void setType(String type)
    {
        Type = type;
    }

    /**
     * Named the same as its type Infos; Java resolves the name by context, as the type in method
     * signatures and as this field in this.Infos, so a rename must touch both uses.
     */
    private Infos Infos;

    /**
     * Returns the stored Infos itself, or null if setInfos was never called, since the field has
     * no initial value.
     */
    public Infos getInfos() { return Infos; }

    public void setInfos(Infos infos) {
        this.Infos = infos;
    }

    public String getAdultReferent() {
        return AdultReferent;
    }

    public void setAdultReferent(String adultReferent) {
        AdultReferent = adultReferent;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public String getContactType() {
        return ContactType;
    }

    public void setContactType(String contactType) {
        ContactType = contactType;
    }

    public String getPhonePrefixCode() {
        return PhonePrefixCode;
    }

    public void setPhonePrefixCode(String phonePrefixCode) {
        PhonePrefixCode = phonePrefixCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
