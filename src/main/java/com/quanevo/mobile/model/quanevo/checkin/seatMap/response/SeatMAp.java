/*
 * Wraps a single SeatMaps object under the JSON key "seatMaps" and makes it Parcelable. Parcelling
 * this wrapper therefore writes the whole tree below it: sectors, rows, seats and columns.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMAp implements Parcelable {

    @JsonProperty("seatMaps")
    private SeatMaps seatMaps;

    public SeatMAp() {
    }

    public SeatMAp(SeatMaps seatMaps) {
        this.seatMaps = seatMaps;
    }

    @JsonProperty("seatMaps")
    public SeatMaps getSeatMaps() {
        return seatMaps;
    }

    @JsonProperty("seatMaps")
    public void setSeatMaps(SeatMaps seatMaps) {
        this.seatMaps = seatMaps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes the Parcelable together with its class name. Reading it back therefore
        // needs a class loader that can find SeatMaps.
        dest.writeValue(seatMaps);
    }

    //Parcelling code
    protected SeatMAp(Parcel in) {
        // A null seatMaps written above is read back as null.
        this.seatMaps = (SeatMaps) in.readValue(SeatMaps.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeatMAp> CREATOR = new Parcelable.Creator<SeatMAp>() {
        @Override
        public SeatMAp createFromParcel(Parcel source) {
            return new SeatMAp(source);
        }

        @Override
        public SeatMAp[] newArray(int size) {
            return new SeatMAp[size];
        }
    };

}
