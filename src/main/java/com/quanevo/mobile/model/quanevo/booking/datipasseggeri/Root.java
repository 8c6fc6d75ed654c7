/*
 * Gathers the data of a booking's payment step: the selection, the amount to pay, a list of
 * nations, saved cards and payment methods, nome, cognome and email strings, 3ds and PayPal error
 * and term-URL strings, and a PassengerPayment. writeToParcel writes the superclass's data and
 * then seventeen fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order, so the two must change together. Length constants for card number
 * and CVC sit beside the data.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.analytics.Adb;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Selezione;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Nazione;

import java.util.ArrayList;
import java.util.List;

public class Root extends ReflectiveParcelable implements Parcelable {

	/**
	 * Card number lengths for the AE and not-AE cases: AE numbers are exactly 15 long, while other
	 * numbers may run from 14 to 16 inclusive, so a 16-character number fits only the not-AE
	 * range.
	 */
	public static final int NUM_CARTA_LENGTH_AE = 15;
	public static final int NUM_CARTA_MAX_LENGTH_NOT_AE = 16;
	public static final int NUM_CARTA_MIN_LENGTH_NOT_AE = 14;

	/**
	 * CVC length for the same two cases: 4 for AE, 3 otherwise.
	 */
	public static final int CVC_LENGTH_AE = 4;
	public static final int CVC_LENGTH_NOT_AE = 3;

    private Adb adb;
    private Selezione selezione;
    private String totPagare;
    /**
     * The three lists start empty, but the Parcel constructor replaces them with lists from
     * createTypedArrayList, which returns null when a null list was written, so after unparcelling
     * these getters can return null.
     */
    private List<Nazione> nazioni = new ArrayList<Nazione>();
    private String ae;
    private List<Card> creditcards = new ArrayList<Card>();
    private List<PaymentType> paymentMethod = new ArrayList<PaymentType>();
    private String nome;
    private String cognome;
    private String email;
    /**
     * These six strings are only stored and parcelled by this class; nothing here reads or checks
     * them.
     */
    private String error3ds;
    private String error3dsTimeout;
    private String errorPayPal;
    private String errorPayPalTimeout;
    private String termUrl3ds;
    private String termUrlPayPal;
    private PassengerPayment passengerPayment;

    public Root() {
    }

    public String getError3ds() {
        return error3ds;
    }

    public void setError3ds(String error3ds) {
        this.error3ds = error3ds;
    }

    public String getError3dsTimeout() {
        return error3dsTimeout;
    }

    public void setError3dsTimeout(String error3dsTimeout) {
        this.error3dsTimeout = error3dsTimeout;
    }

    public String getErrorPayPal() {
        return errorPayPal;
    }

    public void setErrorPayPal(String errorPayPal) {
        this.errorPayPal = errorPayPal;
    }

    public String getErrorPayPalTimeout() {
        return errorPayPalTimeout;
    }

    public void setErrorPayPalTimeout(String errorPayPalTimeout) {
        this.errorPayPalTimeout = errorPayPalTimeout;
    }


    public String getTermUrl3ds() {
        return termUrl3ds;
    }

    public void setTermUrl3ds(String termUrl3ds) {
        this.termUrl3ds = termUrl3ds;
    }

    public String getTermUrlPayPal() {
        return termUrlPayPal;
    }

    public void setTermUrlPayPal(String termUrlPayPal) {
        this.termUrlPayPal = termUrlPayPal;
    }

    public List<PaymentType> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<PaymentType> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


    public String getAe() {
        return ae;
    }

    public void setAe(String ae) {
        this.ae = ae;
    }

    public Selezione getSelezione() {
        return selezione;
    }

    public void setSelezione(Selezione selezione) {
        this.selezione = selezione;
    }

    public String getTotPagare() {
        return totPagare;
    }

    public void setTotPagare(String totPagare) {
        this.totPagare = totPagare;
    }

    public List<Card> getCreditcards() {
        return creditcards;
    }

    public void setCreditcards(List<Card> creditcards) {
        this.creditcards = creditcards;
    }

    public List<Nazione> getNazioni() {
        return nazioni;
    }

    public void setNazioni(List<Nazione> nazioni) {
        this.nazioni = nazioni;
    }

    public PassengerPayment getPassengerPayment() {
        return passengerPayment;
    }

    public void setPassengerPayment(PassengerPayment passengerPayment) {
        this.passengerPayment = passengerPayment;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Adb getAdb() {
        return adb;
    }

    public void setAdb(Adb adb) {
        this.adb = adb;
    }

    /**
     * Field order here is the wire format read by the Parcel constructor; the incoming flags are
     * passed on to each nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(adb, flags);
        out.writeParcelable(selezione, flags);
        out.writeString(totPagare);
        // writeTypedList writes a count and then each element's own fields without its class name,
        // so the reader must supply the matching CREATOR; a null list is written as count -1.
        out.writeTypedList(nazioni);
        out.writeString(ae);
        out.writeTypedList(creditcards);
        out.writeTypedList(paymentMethod);
        out.writeString(nome);
        out.writeString(cognome);
        out.writeString(email);
        out.writeString(error3ds);
        out.writeString(error3dsTimeout);
        out.writeString(errorPayPal);
        out.writeString(errorPayPalTimeout);
        out.writeString(termUrl3ds);
        out.writeString(termUrlPayPal);
        out.writeParcelable(passengerPayment, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Root> CREATOR = new Creator<Root>() {
        public Root createFromParcel(Parcel in) {
            return new Root(in);
        }

        public Root[] newArray(int size) {
            return new Root[size];
        }
    };

    /**
     * super(in) runs first so the superclass reads its own share of the stream; then the seventeen
     * fields are read in the order writeToParcel wrote them, and a mismatch shifts every later
     * field.
     */
    protected Root(Parcel in) {
        super(in);
        // writeParcelable records the class name, so readParcelable needs a class loader that can
        // find Adb; a null adb comes back as null.
        adb = in.readParcelable(Adb.class.getClassLoader());
        selezione = in.readParcelable(Selezione.class.getClassLoader());
        totPagare = in.readString();
        nazioni = in.createTypedArrayList(Nazione.CREATOR);
        ae = in.readString();
        creditcards = in.createTypedArrayList(Card.CREATOR);
        paymentMethod = in.createTypedArrayList(PaymentType.CREATOR);
        nome = in.readString();
        cognome = in.readString();
        email = in.readString();
        error3ds = in.readString();
        error3dsTimeout = in.readString();
        errorPayPal = in.readString();
        errorPayPalTimeout = in.readString();
        termUrl3ds = in.readString();
        termUrlPayPal = in.readString();
        passengerPayment = in.readParcelable(PassengerPayment.class.getClassLoader());
    }
}
