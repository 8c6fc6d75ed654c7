/*
 * Holds one fare brand as plain strings plus a nested BrandDetail, and moves it between Android
 * components through a Parcel. A Parcel is read back by position, so writeToParcel and the Parcel
 * constructor must handle the nine fields in the same order. CREATOR is the hook Android uses to
 * rebuild Brand objects and arrays. Prices and currency stay text here, so no arithmetic or
 * formatting happens in this class.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * A fare brand offered for a flight, with the values sent back when it is chosen.
 */
public class Brand extends ReflectiveParcelable implements Parcelable {

    private String name;
    private String code;
    /**
     * Kept as text exactly as received, paired with currency; parse it before comparing or summing
     * prices.
     */
    private String price;
    private String currency;
    private String selectedSolutionId;
    private String originalPrice;
    private String originalFare;
    /**
     * The only non-string field, so it is the only one that needs a class loader when it is read
     * back.
     */
    private BrandDetail brandDetail;
    private String brandDisableDescription;

    public Brand() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSelectedSolutionId() {
        return selectedSolutionId;
    }

    public void setSelectedSolutionId(String selectedSolutionId) {
        this.selectedSolutionId = selectedSolutionId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalFare() {
        return originalFare;
    }

    public void setOriginalFare(String originalFare) {
        this.originalFare = originalFare;
    }

    public BrandDetail getBrandDetail() {
        return brandDetail;
    }

    public void setBrandDetail(BrandDetail brandDetail) {
        this.brandDetail = brandDetail;
    }

    public String getBrandDisableDescription() {
        return brandDisableDescription;
    }

    public void setBrandDisableDescription(String brandDisableDescription) {
        this.brandDisableDescription = brandDisableDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: it must match Brand(Parcel) field for field, or
        // every later field lands in the wrong slot.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(selectedSolutionId);
        dest.writeString(originalPrice);
        dest.writeString(originalFare);
        // writeParcelable records the class name before the data, so a null brandDetail is written
        // as a null marker and read back as null.
        dest.writeParcelable(brandDetail, flags);
        dest.writeString(brandDisableDescription);
    }

    protected Brand(Parcel in) {
        name = in.readString();
        code = in.readString();
        price = in.readString();
        currency = in.readString();
        selectedSolutionId = in.readString();
        originalPrice = in.readString();
        originalFare = in.readString();
        // Passes BrandDetail's class loader so the nested class can be resolved, whatever loader
        // the receiving side has by default.
        brandDetail = in.readParcelable(BrandDetail.class.getClassLoader());
        brandDisableDescription = in.readString();
    }

    /**
     * Android finds this public static field by name to unparcel Brand; renaming or removing it
     * breaks rebuilding from a Parcel.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
