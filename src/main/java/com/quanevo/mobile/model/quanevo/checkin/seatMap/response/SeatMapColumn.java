/*
 * Describes one column of the seat map as a column label and a type-characteristics string, both
 * taken as raw strings from JSON. A column is parcelled as these two values in a fixed order, and
 * the Parcel constructor reads them back in that order.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapColumn implements Parcelable {

    /**
     * Each column kind carries a string code returned by getTypeColumn. The shown code does not
     * convert typeCharacteristics into a constant.
     */
    public enum TypeColumn {
        CenterSeat  ("CenterSeat"),
        /**
         * The code "Aisle" differs from the constant name AisleSeat, so
         * TypeColumn.valueOf("Aisle") would throw IllegalArgumentException. Compare
         * getTypeColumn() values instead.
         */
        AisleSeat   ("Aisle"),
        Window      ("Window"),
        Chargeable  ("Chargeable"),
        Blocked     ("Blocked"),
        Corridor    ("Corridor"),
        Exit        ("Exit");

        private String typeColumn;
        TypeColumn(String typeColumn) {
            this.typeColumn = typeColumn;
        }
        public String getTypeColumn() {
            return typeColumn;
        }
    }

    @JsonProperty("column")
    private String column;
    @JsonProperty("typeCharacteristics")
    private String typeCharacteristics;

    public SeatMapColumn() {
    }

    public SeatMapColumn(String column, String typeCharacteristics) {
        this.column = column;
        this.typeCharacteristics = typeCharacteristics;
    }

    @JsonProperty("column")
    public String getColumn() {
        return column;
    }

    @JsonProperty("column")
    public void setColumn(String column) {
        this.column = column;
    }

    @JsonProperty("typeCharacteristics")
    public String getTypeCharacteristics() {
        return typeCharacteristics;
    }

    @JsonProperty("typeCharacteristics")
    public void setTypeCharacteristics(String typeCharacteristics) {
        this.typeCharacteristics = typeCharacteristics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // column is written first, then typeCharacteristics. SeatMapColumn(Parcel) relies on this
        // order.
        dest.writeValue(column);
        dest.writeValue(typeCharacteristics);
    }

    //Parcelling code
    protected SeatMapColumn(Parcel in) {
        // Reads in write order. If the two reads were swapped, the label and the characteristics
        // would silently trade places, because both are Strings.
        this.column = (String) in.readValue(String.class.getClassLoader());
        this.typeCharacteristics = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeatMapColumn> CREATOR = new Parcelable.Creator<SeatMapColumn>() {
        @Override
        public SeatMapColumn createFromParcel(Parcel source) {
            return new SeatMapColumn(source);
        }

        @Override
        public SeatMapColumn[] newArray(int size) {
            return new SeatMapColumn[size];
        }
    };

}
