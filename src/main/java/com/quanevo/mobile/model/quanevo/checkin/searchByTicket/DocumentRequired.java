/*
 * Carries a code, a detail status and free text from a check-in search response. Jackson binds it
 * from JSON, and Android passes it between components as a Parcelable. The Parcel constructor
 * reads the three fields in the same order writeToParcel writes them.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out of serialized JSON; present ones follow this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "code",
        "detailStatus",
        "freeText"
})
public class DocumentRequired implements Parcelable
{

    @JsonProperty("code")
    public String code;
    @JsonProperty("detailStatus")
    public String detailStatus;
    @JsonProperty("freeText")
    public String freeText;
    public final static Parcelable.Creator<DocumentRequired> CREATOR = new Creator<DocumentRequired>() {

        public DocumentRequired createFromParcel(Parcel in) {
            return new DocumentRequired(in);
        }

        public DocumentRequired[] newArray(int size) {
            return (new DocumentRequired[size]);
        }

    }
            ;

    // Order matters: code, then detailStatus, then freeText, matching writeToParcel; readValue
    // returns null wherever null was written.
    protected DocumentRequired(Parcel in) {
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.detailStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.freeText = ((String) in.readValue((String.class.getClassLoader())));
    }

    // Needed by Jackson, which fills the fields after construction.
    public DocumentRequired() {
    }

    public DocumentRequired(String code, String detailStatus, String freeText) {
        super();
        this.code = code;
        this.detailStatus = detailStatus;
        this.freeText = freeText;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(detailStatus);
        dest.writeValue(freeText);
    }

}
