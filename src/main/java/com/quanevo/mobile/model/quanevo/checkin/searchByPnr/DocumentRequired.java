/*
 * Holds a required-document entry for PNR check-in as three strings: a code, a detail status and
 * free text. Jackson fills it from JSON, and the Parcelable methods write and read the three
 * fields in the same order.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentRequired implements Parcelable
{

    /**
     * Empty-string defaults mean an object from the no-arg constructor, or one parsed from JSON
     * that lacks a key, holds "" rather than null.
     */
    @JsonProperty("code")
    public String code = "";
    @JsonProperty("detailStatus")
    public String detailStatus = "";
    @JsonProperty("freeText")
    public String freeText = "";

    public DocumentRequired() {
    }

    /**
     * Each read replaces the default with whatever was written, so a null written by writeToParcel
     * overrides the empty string.
     */
    protected DocumentRequired(Parcel in) {
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.detailStatus = (String) in.readValue(String.class.getClassLoader());
        this.freeText = (String) in.readValue(String.class.getClassLoader());
    }

    public DocumentRequired(String code, String detailStatus, String freeText) {
        this.code = code;
        this.detailStatus = detailStatus;
        this.freeText = freeText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.code);
        dest.writeValue(this.detailStatus);
        dest.writeValue(this.freeText);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this field by the name CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<DocumentRequired> CREATOR = new Parcelable.Creator<DocumentRequired>() {

        @Override
        public DocumentRequired createFromParcel(Parcel source) {
            return new DocumentRequired(source);
        }

        @Override
        public DocumentRequired[] newArray(int size) {
            return new DocumentRequired[size];
        }

    };

}
