/*
 * A bean of five strings that crosses a Parcel in a fixed order: code, name, city, country,
 * flighttype. writeToParcel writes that order, and the protected constructor, reached through
 * CREATOR, reads it back the same way.
 */
package com.quanevo.mobile.model.quanevo.airports;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * One airport of the server's airport list: IATA code, name, city, country and flight type.
 */
public class Airport extends ReflectiveParcelable implements Parcelable {

    private String code;
    private String name;
    private String city;
    private String country;
    private String flighttype;

    public Airport() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlighttype() {
        return flighttype;
    }

    public void setFlighttype(String flighttype) {
        this.flighttype = flighttype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(flighttype);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or every later field picks up another
     * field's value.
     */
    protected Airport(Parcel in) {
        code = in.readString();
        name = in.readString();
        city = in.readString();
        country = in.readString();
        flighttype = in.readString();
    }

    /**
     * Android rebuilds airports from a Parcel through this; newArray returns an array of nulls of
     * the given size.
     */
    public static final Creator<Airport> CREATOR = new Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel in) {
            return new Airport(in);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };
}
