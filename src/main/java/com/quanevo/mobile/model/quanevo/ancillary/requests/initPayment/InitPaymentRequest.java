/*
 * Jackson request body grouping several strings, a nested PaymentDetail and InsurancePayment, a
 * list of FraudNetParam pairs, and locale and device fields; it can also travel in a Parcel.
 * writeToParcel writes the twelve fields in declaration order, and the Parcel constructor reads
 * them back in that order, delegating the nested objects to their own Parcelable code. JSON keys
 * differ from the field names, e.g. field pnr is sent as PNR and iPAddress as IP_Address.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InitPaymentRequest implements Parcelable {
    @JsonProperty("PNR")
    public String pnr;
    @JsonProperty("Client")
    public String client;
    @JsonProperty("IP_Address")
    public String iPAddress;
    @JsonProperty("PaymentStatus")
    public String paymentStatus;
    @JsonProperty("PaymentDetail")
    public PaymentDetail paymentDetail;
    @JsonProperty("InsurancePayment")
    public InsurancePayment insurancePayment;

    /**
     * Stays null unless the full constructor or a caller sets it. writeTypedList stores null as a
     * -1 count, and createTypedArrayList returns null for it.
     */
    @JsonProperty("FraudNetParam")
    public List<FraudNetParam> fraudNetParam = null;
    @JsonProperty("email")
    public String email;
    @JsonProperty("Language")
    public String language;
    @JsonProperty("Market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("DeviceFingerPrintId")
    public String DeviceFingerPrintId;

    public InitPaymentRequest() {
    }

    /**
     * The twelve arguments are assigned one-to-one. The last sets DeviceFingerPrintId, whose
     * capitalized field name differs from the parameter, so no this prefix is needed.
     */
    public InitPaymentRequest(String pnr, String client, String iPAddress, String paymentStatus, PaymentDetail paymentDetail, InsurancePayment insurancePayment, List<FraudNetParam> fraudNetParam, String email, String language, String market, String conversationID, String deviceFingerPrintId) {
        this.pnr = pnr;
        this.client = client;
        this.iPAddress = iPAddress;
        this.paymentStatus = paymentStatus;
        this.paymentDetail = paymentDetail;
        this.insurancePayment = insurancePayment;
        this.fraudNetParam = fraudNetParam;
        this.email = email;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
        DeviceFingerPrintId = deviceFingerPrintId;
    }

    /**
     * Reads four strings, two parcelables, the typed list and five more strings. This must stay in
     * the order writeToParcel uses.
     */
    protected InitPaymentRequest(Parcel in) {
        pnr = in.readString();
        client = in.readString();
        iPAddress = in.readString();
        paymentStatus = in.readString();
        // readParcelable reads the class name written by writeParcelable and then calls that
        // class's CREATOR, returning null when null was written.
        paymentDetail = in.readParcelable(PaymentDetail.class.getClassLoader());
        insurancePayment = in.readParcelable(InsurancePayment.class.getClassLoader());
        fraudNetParam = in.createTypedArrayList(FraudNetParam.CREATOR);
        email = in.readString();
        language = in.readString();
        market = in.readString();
        conversationID = in.readString();
        DeviceFingerPrintId = in.readString();
    }

    public static final Creator<InitPaymentRequest> CREATOR = new Creator<InitPaymentRequest>() {
        @Override
        public InitPaymentRequest createFromParcel(Parcel in) {
            return new InitPaymentRequest(in);
        }

        @Override
        public InitPaymentRequest[] newArray(int size) {
            return new InitPaymentRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pnr);
        dest.writeString(client);
        dest.writeString(iPAddress);
        dest.writeString(paymentStatus);
        // writeParcelable stores the class name before the object and passes flags on to
        // PaymentDetail and InsurancePayment.
        dest.writeParcelable(paymentDetail, flags);
        dest.writeParcelable(insurancePayment, flags);
        dest.writeTypedList(fraudNetParam);
        dest.writeString(email);
        dest.writeString(language);
        dest.writeString(market);
        dest.writeString(conversationID);
        dest.writeString(DeviceFingerPrintId);
    }
}
