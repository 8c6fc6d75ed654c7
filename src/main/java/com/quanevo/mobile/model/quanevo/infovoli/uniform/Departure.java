/*
 * Holds the same three strings as Arrival, in the same order: airport code, city name, city code.
 * writeToParcel and the Parcel constructor mirror that order, so one Arrival or Departure
 * round-trips unchanged.
 */
package com.quanevo.mobile.model.quanevo.infovoli.uniform;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * An airport end of a route: airport code, city name and city code.
 */
public class Departure extends ReflectiveParcelable implements Parcelable {

    /**
     * The airport code; cityCode below is the code of the city, which may differ from the
     * airport's.
     */
    private String code;
    private String city;
    private String cityCode;

    public Departure() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Arrival's writeToParcel; Departure(Parcel) reads it back position by
        // position.
        dest.writeString(code);
        dest.writeString(city);
        dest.writeString(cityCode);
    }

    protected Departure(Parcel in) {
        code = in.readString();
        city = in.readString();
        cityCode = in.readString();
    }

    public static final Creator<Departure> CREATOR = new Creator<Departure>() {
        @Override
        public Departure createFromParcel(Parcel in) {
            return new Departure(in);
        }

        @Override
        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };
}
