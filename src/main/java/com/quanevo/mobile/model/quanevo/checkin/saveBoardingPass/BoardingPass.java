/*
 * Represents one boarding pass as received in JSON, with passenger, booking, barcode text, segment
 * and airport codes. It also keeps app-side fields for its type, file name and a raw departure
 * timestamp. Segment helpers split an "ORIGIN - DESTINATION" string, and the departure helpers
 * parse the raw timestamp and reformat it for display in a given locale. writeToParcel and the
 * Parcel constructor must list the same fields in the same order, with the type stored as its enum
 * ordinal.
 */
package com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BoardingPass implements Parcelable {

    public static final String BOARDINGPASS = "boarding_pass";

    @JsonProperty("passenger")
    private String passengerName;
    private String passengerId;
    private String pnr;
    @JsonProperty("boardingPass")
    private String boardingPassRawCode;
    /**
     * Starts as an empty string rather than null for instances built by the no-args constructor.
     */
    @JsonProperty("data")
    private String date = "";
    @JsonProperty("segment")
    private String segment;
    @JsonProperty("arrival")
    private String arrivalIATA;
    @JsonProperty("departure")
    private String departureIATA;
    private String isInfant;

    //additional internal field
    private Type type = Type.NEW;
    private String fileName;
    private String rawDate;

    public static final Creator<BoardingPass> CREATOR = new Creator<BoardingPass>() {
        @SuppressWarnings({"unchecked"})
        public BoardingPass createFromParcel(Parcel in) {
            return new BoardingPass(in);
        }

        public BoardingPass[] newArray(int size) {
            return new BoardingPass[size];
        }
    };

    public BoardingPass() {
    }

    /**
     * Reads passengerId before passengerName, matching writeToParcel rather than the field
     * declaration order.
     */
    protected BoardingPass(Parcel in) {
        this.passengerId = in.readString();
        this.passengerName = in.readString();
        this.pnr = in.readString();
        this.boardingPassRawCode = in.readString();
        this.date = in.readString();
        this.segment = in.readString();
        this.departureIATA = in.readString();
        this.arrivalIATA = in.readString();
        this.isInfant = in.readString();
        // The ordinal written by writeToParcel indexes Type.values(), where OLD is 0 and NEW is 1.
        // Reordering or inserting constants changes how existing parcels decode, and an
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        this.type = Type.values()[in.readInt()];
        this.fileName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passengerId);
        dest.writeString(passengerName);
        dest.writeString(pnr);
        dest.writeString(boardingPassRawCode);
        dest.writeString(date);
        dest.writeString(segment);
        dest.writeString(departureIATA);
        dest.writeString(arrivalIATA);
        dest.writeString(isInfant);
        dest.writeInt(type.ordinal());
        dest.writeString(fileName);

    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPnr() {
        return pnr;
    }

    public String getBoardingPassRawCode() {
        return boardingPassRawCode;
    }

    public String getDate() {
        return date;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getSegment() {
        return segment;
    }

    /**
     * For the segment "FCO - LIN", indexOf(" - ") is 3, so the result is "FCO". A segment without
     * " - " makes indexOf return -1 and substring throw StringIndexOutOfBoundsException; a null
     * segment throws NullPointerException.
     */
    public String getOriginSegment() {
        return segment.substring(0,segment.indexOf(" - "));
    }

    /**
     * Takes everything after the last space, so "FCO - LIN" gives "LIN". With no space at all,
     * lastIndexOf returns -1 and the whole segment is returned.
     */
    public String getDestinationSegment() {
        return segment.substring(segment.lastIndexOf(" ")+1).replace(" ", "");
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDepartureIATA() {
        return departureIATA;
    }

    public String getArrivalIATA() {
        return arrivalIATA;
    }

    public String getIsInfant() {
        return isInfant;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRawDate() {
        return rawDate;
    }

    public void setRawDate(String rawDate) {
        this.rawDate = rawDate;
    }

    /**
     * Parses rawDate with the trailing Z matched as a literal character. Parsing and formatting
     * therefore both use the default time zone, so the clock digits come out as they went in; for
     * example, a time part of 09:30:00 gives "09:30". On a ParseException it prints the stack
     * trace and returns an empty string.
     */
    public String getDepartureTime(Locale localeIt) {
        SimpleDateFormat rawDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", localeIt);
        try {
            Date test = rawDateFormat.parse(rawDate);
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", localeIt);
            return format.format(test);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses rawDate the same way as getDepartureTime, then formats it as abbreviated weekday,
     * two-digit day and abbreviated month. Names come from the given locale, and the result is
     * upper-cased with that locale's case rules; a parse failure returns an empty string.
     */
    public String getDepartureDate(Locale localeIt) {
        SimpleDateFormat rawDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", localeIt);
        try {
            Date test = rawDateFormat.parse(rawDate);
            SimpleDateFormat format = new SimpleDateFormat("EEE dd MMM", localeIt);
            return format.format(test).toUpperCase(localeIt);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parcels store this type by ordinal, so the order of the constants is part of the parcel
     * format.
     */
    public enum Type {
        OLD, NEW
    }
}
