/*
 * Describes the result of a seat change for one passenger as the Boolean esito and the strings
 * descrizione, newSeat, cognome and nome, and serves as the element type of the esitoCambioPosto
 * list in ChangeSeatMapResponse. Jackson maps each field to a key of the same name through both
 * the field and its accessors, and ignores unknown keys. Parcel transport writes all five values
 * in declaration order and reads them back in that same order.
 */
package com.quanevo.mobile.model.quanevo.checkin.changeSeatMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EsitoCambioPosto implements Parcelable {


    /**
     * A Boolean object rather than a primitive, so a missing or null esito in the JSON stays null
     * instead of becoming false; callers must check for null before unboxing.
     */
    @JsonProperty("esito")
    private Boolean esito;
    @JsonProperty("descrizione")
    private String descrizione;
    @JsonProperty("newSeat")
    private String newSeat;
    @JsonProperty("cognome")
    private String cognome;
    @JsonProperty("nome")
    private String nome;

    protected EsitoCambioPosto(Parcel in) {
        // writeValue tags each value with its type, so readValue returns a Boolean or a String, or
        // null when null was written; the cast here relies on that tag matching the field type.
        this.esito = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.descrizione = ((String) in.readValue((String.class.getClassLoader())));
        this.newSeat = ((String) in.readValue((String.class.getClassLoader())));
        this.cognome = ((String) in.readValue((String.class.getClassLoader())));
        this.nome = ((String) in.readValue((String.class.getClassLoader())));
    }

    public EsitoCambioPosto() {
    }

    public EsitoCambioPosto(Boolean esito, String descrizione, String newSeat, String cognome, String nome) {
        super();
        this.esito = esito;
        this.descrizione = descrizione;
        this.newSeat = newSeat;
        this.cognome = cognome;
        this.nome = nome;
    }

    @JsonProperty("esito")
    public Boolean getEsito() {
        return esito;
    }

    @JsonProperty("esito")
    public void setEsito(Boolean esito) {
        this.esito = esito;
    }

    @JsonProperty("descrizione")
    public String getDescrizione() {
        return descrizione;
    }

    @JsonProperty("descrizione")
    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    @JsonProperty("newSeat")
    public String getNewSeat() {
        return newSeat;
    }

    @JsonProperty("newSeat")
    public void setNewSeat(String newSeat) {
        this.newSeat = newSeat;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor; a new field must be appended at
        // the same position in both places.
        dest.writeValue(esito);
        dest.writeValue(descrizione);
        dest.writeValue(newSeat);
        dest.writeValue(cognome);
        dest.writeValue(nome);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EsitoCambioPosto> CREATOR = new Creator<EsitoCambioPosto>() {
        @Override
        public EsitoCambioPosto createFromParcel(Parcel in) {
            return new EsitoCambioPosto(in);
        }

        @Override
        public EsitoCambioPosto[] newArray(int size) {
            return new EsitoCambioPosto[size];
        }
    };
}
