/*
 * One row of the seat map: its row number and the seats in it, deserialized from JSON. A row is
 * parcelled as the row number followed by the seat list, and the Parcel constructor reads them in
 * that order.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapRow implements Parcelable {

    @JsonProperty("rowNumber")
    private String rowNumber;
    @JsonProperty("seats")
    private List<Seat> seats = null;

    public SeatMapRow() {
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this row.
     */
    public SeatMapRow(String rowNumber, List<Seat> seats) {
        this.rowNumber = rowNumber;
        this.seats = seats;
    }

    @JsonProperty("rowNumber")
    public String getRowNumber() {
        return rowNumber;
    }

    @JsonProperty("rowNumber")
    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    @JsonProperty("seats")
    public List<Seat> getSeats() {
        return seats;
    }

    @JsonProperty("seats")
    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(rowNumber);
        // writeList writes each Seat with writeValue, so each element carries its Parcelable class
        // and is rebuilt later through Seat.CREATOR.
        dest.writeList(seats);
    }

    //Parcelling code
    protected SeatMapRow(Parcel in) {
        this.rowNumber = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list
        this.seats = new ArrayList<>();
        // Seat's class loader lets readList resolve Seat.CREATOR. Because the list is created just
        // above, seats is never null after unparcelling.
        in.readList(this.seats, Seat.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeatMapRow> CREATOR = new Parcelable.Creator<SeatMapRow>() {
        @Override
        public SeatMapRow createFromParcel(Parcel source) {
            return new SeatMapRow(source);
        }

        @Override
        public SeatMapRow[] newArray(int size) {
            return new SeatMapRow[size];
        }
    };

}
