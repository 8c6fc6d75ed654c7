/*
 * Root of the seat-map content: a cabin type, a row range, the sectors that hold rows and seats,
 * and a list of column descriptions kept beside the sectors. Jackson fills it from JSON. The
 * nesting runs SeatMaps, then SeatMapSector, then SeatMapRow, then Seat. Every level is
 * Parcelable, so one writeToParcel call here writes the whole tree, and the Parcel constructor
 * rebuilds it level by level through each class's CREATOR. Both lists start null and stay null
 * when their JSON keys are absent. After unparcelling they are always non-null.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMaps implements Parcelable {

    @JsonProperty("cabinType")
    private String cabinType;
    @JsonProperty("startingRow")
    private String startingRow;
    @JsonProperty("endingRow")
    private String endingRow;
    @JsonProperty("seatMapSectors")
    private List<SeatMapSector> seatMapSectors = null;
    /**
     * Columns sit at this level, not inside sectors or rows, so one list describes the columns for
     * every sector.
     */
    @JsonProperty("seatMapColumns")
    private List<SeatMapColumn> seatMapColumns = null;

    public SeatMaps() {
    }

    /**
     * Keeps the caller's lists themselves, with no copy and no null check.
     */
    public SeatMaps(String cabinType, String startingRow, String endingRow, List<SeatMapSector> seatMapSectors, List<SeatMapColumn> seatMapColumns) {
        this.cabinType = cabinType;
        this.startingRow = startingRow;
        this.endingRow = endingRow;
        this.seatMapSectors = seatMapSectors;
        this.seatMapColumns = seatMapColumns;
    }

    @JsonProperty("cabinType")
    public String getCabinType() {
        return cabinType;
    }

    @JsonProperty("cabinType")
    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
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

    @JsonProperty("seatMapSectors")
    public List<SeatMapSector> getSeatMapSectors() {
        return seatMapSectors;
    }

    @JsonProperty("seatMapSectors")
    public void setSeatMapSectors(List<SeatMapSector> seatMapSectors) {
        this.seatMapSectors = seatMapSectors;
    }

    @JsonProperty("seatMapColumns")
    public List<SeatMapColumn> getSeatMapColumns() {
        return seatMapColumns;
    }

    @JsonProperty("seatMapColumns")
    public void setSeatMapColumns(List<SeatMapColumn> seatMapColumns) {
        this.seatMapColumns = seatMapColumns;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings, then sectors, then columns. A Parcel has no field names, so the
        // constructor must read in this exact order.
        dest.writeValue(cabinType);
        dest.writeValue(startingRow);
        dest.writeValue(endingRow);
        dest.writeList(seatMapSectors);
        dest.writeList(seatMapColumns);
    }

    //Parcelling code
    protected SeatMaps(Parcel in) {
        this.cabinType = (String) in.readValue(String.class.getClassLoader());
        this.startingRow = (String) in.readValue(String.class.getClassLoader());
        this.endingRow = (String) in.readValue(String.class.getClassLoader());
        // readList fills existing lists
        this.seatMapSectors = new ArrayList<>();
        // Sectors must be read before columns because they were written first. Reading columns
        // here would try to fill a SeatMapColumn list from sector data.
        in.readList(this.seatMapSectors, SeatMapSector.class.getClassLoader());
        this.seatMapColumns = new ArrayList<>();
        // Created just before the read, so seatMapColumns is non-null after unparcelling, as
        // seatMapSectors is.
        in.readList(this.seatMapColumns, SeatMapColumn.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeatMaps> CREATOR = new Parcelable.Creator<SeatMaps>() {
        @Override
        public SeatMaps createFromParcel(Parcel source) {
            return new SeatMaps(source);
        }

        @Override
        public SeatMaps[] newArray(int size) {
            return new SeatMaps[size];
        }
    };
}
