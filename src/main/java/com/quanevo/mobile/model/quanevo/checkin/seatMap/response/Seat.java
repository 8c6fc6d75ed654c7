/*
 * Holds one seat of a seat-map response. Jackson fills the nine annotated fields from JSON and
 * skips unknown keys. The remaining fields (availability flag, rotation, row number, image
 * resource, pass number) start from their initializers and change only through their setters. The
 * seat can be sent between Android components as a Parcelable, and writeToParcel and the Parcel
 * constructor must handle the same values in the same order. Each constant of the two nested enums
 * carries a string equal to its own name.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown, a response that has extra keys still deserializes into a Seat instead of
 * making Jackson throw.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Seat implements Parcelable {

    @JsonProperty("number")
    private String number;
    @JsonProperty("availability")
    private String availability;
    @JsonProperty("type")
    private String type;
    @JsonProperty("price")
    private Double price;
    @JsonProperty("confortSeat")
    private Boolean confortSeat;
    @JsonProperty("occupatoDa")
    private String occupatoDa;
    @JsonProperty("cognome")
    private String cognome;
    @JsonProperty("nome")
    private String nome;
    @JsonProperty("pnr")
    private String pnr;
    /**
     * Starts true, so a new seat counts as available until setDisponibile(false) is called.
     */
    private boolean bDisponibile = true;
    private boolean toRotate = false;
    private String rowNumber;
    /**
     * Fallback image: the platform's transparent colour resource, used as the initial value and
     * whenever -1 is passed to setImgResource.
     */
    public static final int DEFAULT_IMG_RESOURCE = android.R.color.transparent;
    private int imgResource = DEFAULT_IMG_RESOURCE;
    /**
     * Starts as an empty string, so getPassNumber returns "" rather than null before any setter
     * call.
     */
    private String passNumber = "";

    /**
     * Jackson needs this no-argument constructor, then fills the fields through the annotated
     * setters.
     */
    public Seat() {
    }

    public boolean isToRotate() {
        return toRotate;
    }

    public void setToRotate(boolean toRotate) {
        this.toRotate = toRotate;
    }

    public boolean isDisponibile() {
        return bDisponibile;
    }

    public void setDisponibile(boolean bDisponibile) {
        this.bDisponibile = bDisponibile;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getPassNumber() {
        return passNumber;
    }

    public void setPassNumber(String passNumber) {
        this.passNumber = passNumber;
    }

    public int getImgResource() {
        return imgResource;
    }

    /**
     * -1 acts as a sentinel. For example, setImgResource(-1) stores android.R.color.transparent.
     * Any other value, including 0, is stored as given.
     */
    public void setImgResource(int imgResource) {
        if (imgResource == -1)
            this.imgResource = DEFAULT_IMG_RESOURCE;
        else
           this.imgResource = imgResource;
    }

    /**
     * Sets only the nine JSON fields. The others keep their initializers: available true, no
     * rotation, transparent image, empty pass number and a null row number.
     */
    public Seat(String number, String availability, String type, Double price, Boolean confortSeat, String occupatoDa, String cognome, String nome, String pnr) {
        this.number = number;
        this.availability = availability;
        this.type = type;
        this.price = price;
        this.confortSeat = confortSeat;
        this.occupatoDa = occupatoDa;
        this.cognome = cognome;
        this.nome = nome;
        this.pnr = pnr;
    }

    @JsonProperty("number")
    public String getNumber() {
        return number;
    }

    @JsonProperty("number")
    public void setNumber(String number) {
        this.number = number;
    }

    @JsonProperty("availability")
    public String getAvailability() {
        return availability;
    }

    @JsonProperty("availability")
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("price")
    public Double getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(Double price) {
        this.price = price;
    }

    @JsonProperty("confortSeat")
    public Boolean getConfortSeat() {
        return confortSeat;
    }

    @JsonProperty("confortSeat")
    public void setConfortSeat(Boolean confortSeat) {
        this.confortSeat = confortSeat;
    }

    @JsonProperty("occupatoDa")
    public String getOccupatoDa() {
        return occupatoDa;
    }

    @JsonProperty("occupatoDa")
    public void setOccupatoDa(String occupatoDa) {
        this.occupatoDa = occupatoDa;
    }

    @JsonProperty("cognome")
    public String getCognome() {
        return cognome;
    }

    @JsonProperty("cognome")
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    @JsonProperty("nome")
    public String getNome() {
        return nome;
    }

    @JsonProperty("nome")
    public void setNome(String nome) {
        this.nome = nome;
    }

    @JsonProperty("pnr")
    public String getPnr() {
        return pnr;
    }

    @JsonProperty("pnr")
    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    /**
     * 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null String, Double or Boolean is written
        // as null and read back as null. The order here must match Seat(Parcel).
        dest.writeValue(number);
        dest.writeValue(availability);
        dest.writeValue(type);
        dest.writeValue(price);
        dest.writeValue(confortSeat);
        dest.writeValue(occupatoDa);
        dest.writeValue(cognome);
        dest.writeValue(nome);
        dest.writeValue(pnr);
    }

    //Parcelling code
    protected Seat(Parcel in) {
        // Reads the values back in exactly the order writeToParcel wrote them. Values that are not
        // in the parcel keep their initializer defaults.
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.availability = (String) in.readValue(String.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.confortSeat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.occupatoDa = (String) in.readValue(String.class.getClassLoader());
        this.cognome = (String) in.readValue(String.class.getClassLoader());
        this.nome = (String) in.readValue(String.class.getClassLoader());
        this.pnr = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild a Seat, for example when SeatMapRow reads
     * its seat list.
     */
    public static final Creator<Seat> CREATOR = new Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel source) {
            return new Seat(source);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };

    /**
     * getTypeSeat returns each constant's string, which equals its name (for example WindowSeat
     * gives "WindowSeat").
     */
    public enum TypeSeat {
        NotExist("NotExist"),
        Aisle("Aisle"),
        AisleSeat("AisleSeat"),
        WindowSeat("WindowSeat"),
        ExitRowSeat("ExitRowSeat"),
        CenterSeat("CenterSeat"),
        Header("Header");

        private String typeSeat;

        TypeSeat(String typeSeat) {
            this.typeSeat = typeSeat;
        }

        public String getTypeSeat() {
            return typeSeat;
        }

    }

    /**
     * Built the same way as TypeSeat: getAvailabilitySeat returns each constant's name as a
     * string.
     */
    public enum AvailabilitySeat {
        Free("Free"),
        Occupied("Occupied"),
        NotApplicable("NotApplicable"),
        SeatDenied("SeatDenied"),
        NotAvailable("NotAvailable");

        private String availabilitySeat;

        AvailabilitySeat(String availabilitySeat) {
            this.availabilitySeat = availabilitySeat;
        }

        public String getAvailabilitySeat() {
            return availabilitySeat;
        }
    }

}
