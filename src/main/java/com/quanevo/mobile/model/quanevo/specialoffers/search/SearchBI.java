/*
 * Carries the inputs of a special-offers search (latitude, longitude, city code and maximum count,
 * all as strings) and makes them Parcelable. writeToParcel writes the QuanevoBOBaseBean data
 * through super and then the four strings. The Parcel constructor reads four strings into the
 * fields, and CREATOR calls that constructor.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class SearchBI extends QuanevoBOBaseBean implements Parcelable {

    /**
     * Latitude and Longitude keep capitalised names, so their setters assign without this.; no
     * accessor checks its value, so null or any text passes through.
     */
    private String Latitude;
    private String Longitude;
    private String cityCode;
    private String maxCount;

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public SearchBI() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The Parcel constructor reads the strings in this order: latitude, longitude, city code,
        // max count; a null string is written and read back as null.
        dest.writeString(this.Latitude);
        dest.writeString(this.Longitude);
        dest.writeString(this.cityCode);
        dest.writeString(this.maxCount);
    }

    protected SearchBI(Parcel in) {
        this.Latitude = in.readString();
        this.Longitude = in.readString();
        this.cityCode = in.readString();
        this.maxCount = in.readString();
    }

    public static final Parcelable.Creator<SearchBI> CREATOR = new Parcelable.Creator<SearchBI>() {
        @Override
        public SearchBI createFromParcel(Parcel source) {
            return new SearchBI(source);
        }

        @Override
        public SearchBI[] newArray(int size) {
            return new SearchBI[size];
        }
    };
}
