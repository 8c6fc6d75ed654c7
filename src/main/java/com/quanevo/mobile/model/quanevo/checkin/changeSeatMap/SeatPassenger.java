/*
 * Describes one passenger's seat change request: the new seat, the old seat, cognome, nome and a
 * RemoveSeat flag. Jackson reads and writes these under capitalised keys such as NewSeat and
 * OldSeat while the Java fields stay in lower camel case, and ignores unknown keys. For Parcel
 * transport the five values are written and read in declaration order.
 */
package com.quanevo.mobile.model.quanevo.checkin.changeSeatMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatPassenger implements Parcelable {


    /**
     * Each capitalised key here is repeated on the matching getter and setter; changing it in one
     * place only would leave the field and its accessors naming different keys.
     */
    @JsonProperty("NewSeat")
    private String newSeat;
    @JsonProperty("OldSeat")
    private String oldSeat;
    @JsonProperty("Cognome")
    private String cognome;
    @JsonProperty("Nome")
    private String nome;

    /**
     * A Boolean object, so an absent RemoveSeat key stays null and is kept as null through the
     * Parcel, distinct from false.
     */
    @JsonProperty("RemoveSeat")
    private Boolean removeSeat;

    protected SeatPassenger(Parcel in) {
        this.newSeat = ((String) in.readValue((String.class.getClassLoader())));
        this.oldSeat = ((String) in.readValue((String.class.getClassLoader())));
        this.cognome = ((String) in.readValue((String.class.getClassLoader())));
        this.nome = ((String) in.readValue((String.class.getClassLoader())));
        // Read last because writeToParcel writes it last; the Boolean loader only serves the
        // readValue call, which returns null if null was written.
        this.removeSeat = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    public SeatPassenger() {
    }

    /**
     * Parameters follow the field order, with removeSeat last, which also matches the Parcel
     * order.
     */
    public SeatPassenger(String newSeat, String oldSeat, String cognome, String nome, Boolean removeSeat) {
        super();
        this.newSeat = newSeat;
        this.oldSeat = oldSeat;
        this.cognome = cognome;
        this.nome = nome;
        this.removeSeat = removeSeat;
    }

    @JsonProperty("NewSeat")
    public String getNewSeat() {
        return newSeat;

    }

    @JsonProperty("NewSeat")
    public void setNewSeat(String newSeat) {
        this.newSeat = newSeat;
    }

    @JsonProperty("OldSeat")
    public String getOldSeat() {
        return oldSeat;
    }

    @JsonProperty("OldSeat")
    public void setOldSeat(String oldSeat) {
        this.oldSeat = oldSeat;
    }

    @JsonProperty("Cognome")
    public String getCognome() {
        return cognome;
    }

    @JsonProperty("Cognome")
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    @JsonProperty("Nome")
    public String getNome() {
        return nome;
    }

    @JsonProperty("Nome")
    public void setNome(String nome) {
        this.nome = nome;
    }

    @JsonProperty("RemoveSeat")
    public Boolean getRemoveSeat() {
        return removeSeat;
    }

    @JsonProperty("RemoveSeat")
    public void setRemoveSeat(Boolean removeSeat) {
        this.removeSeat = removeSeat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(newSeat);
        dest.writeValue(oldSeat);
        dest.writeValue(cognome);
        dest.writeValue(nome);
        dest.writeValue(removeSeat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeatPassenger> CREATOR = new Creator<SeatPassenger>() {
        @Override
        public SeatPassenger createFromParcel(Parcel in) {
            return new SeatPassenger(in);
        }

        @Override
        public SeatPassenger[] newArray(int size) {
            return new SeatPassenger[size];
        }
    };
}
