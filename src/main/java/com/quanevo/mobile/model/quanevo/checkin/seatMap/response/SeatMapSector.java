/*
 * A sector of the seat map: a row range given as startingRow and endingRow, plus the SeatMapRow
 * objects inside it. The bounds are kept as the strings received. The shown code neither parses
 * them nor checks them against the rows list. A sector is parcelled as the two bounds followed by
 * the row list, and the Parcel constructor reads them in that order, rebuilding each row through
 * SeatMapRow.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapSector implements Parcelable {

    @JsonProperty("startingRow")
    private String startingRow;
    @JsonProperty("endingRow")
    private String endingRow;
    /**
     * Stays null when the JSON has no "seatMapRows" key. After unparcelling it is always a list.
     */
    @JsonProperty("seatMapRows")
    private List<SeatMapRow> seatMapRows = null;

    public SeatMapSector() {
    }

    /**
     * Stores all three values as given, with no check that the rows fall between startingRow and
     * endingRow.
     */
    public SeatMapSector(String startingRow, String endingRow, List<SeatMapRow> seatMapRows) {
        this.startingRow = startingRow;
        this.endingRow = endingRow;
        this.seatMapRows = seatMapRows;
    }

    @JsonProperty("startingRow")
    public String getStartingRow() {
        return startingRow;
    }

    @JsonProperty("startingRow")
    public void setStartingRow(String startingRow) {
        this.startingRow = startingRow;
    }

    @JsonProperty("endingRow")
    public String getEndingRow() {
        return endingRow;
    }

    @JsonProperty("endingRow")
    public void setEndingRow(String endingRow) {
        this.endingRow = endingRow;
    }

    @JsonProperty("seatMapRows")
    public List<SeatMapRow> getSeatMapRows() {
        return seatMapRows;
    }

    @JsonProperty("seatMapRows")
    public void setSeatMapRows(List<SeatMapRow> seatMapRows) {
        this.seatMapRows = seatMapRows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // startingRow, endingRow, then the rows. Changing this order requires the same change in
        // SeatMapSector(Parcel).
        dest.writeValue(startingRow);
        dest.writeValue(endingRow);
        dest.writeList(seatMapRows);
    }

    //Parcelling code
    protected SeatMapSector(Parcel in) {
        this.startingRow = (String) in.readValue(String.class.getClassLoader());
        this.endingRow = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list
        this.seatMapRows = new ArrayList<>();
        // SeatMapRow's class loader lets readList find SeatMapRow.CREATOR for each element. Each
        // row in turn rebuilds its own seats.
        in.readList(this.seatMapRows, SeatMapRow.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeatMapSector> CREATOR = new Parcelable.Creator<SeatMapSector>() {
        @Override
        public SeatMapSector createFromParcel(Parcel source) {
            return new SeatMapSector(source);
        }

        @Override
        public SeatMapSector[] newArray(int size) {
            return new SeatMapSector[size];
        }
    };
}
