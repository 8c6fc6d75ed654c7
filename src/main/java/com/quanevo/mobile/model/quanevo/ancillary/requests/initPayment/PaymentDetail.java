/*
 * Groups card data, an amount, a currency, approval and transaction identifiers, two URLs and a
 * nested AzAddressPayment for a JSON request, and makes the whole set Parcelable. Fields map to
 * capitalized JSON keys such as CardNumber and ExpireYear, except currencyCode, which keeps lower
 * camel case; unknown keys are ignored on reading. writeToParcel writes thirteen strings and then
 * the address, and the Parcel constructor reads them in the same sequence through CREATOR.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentDetail implements Parcelable {
    @JsonProperty("CardCode")
    public String cardCode;
    @JsonProperty("CardNumber")
    public String cardNumber;
    /**
     * Month and year are separate strings, so their format is whatever the caller supplies, and
     * nothing here pads or validates them.
     */
    @JsonProperty("ExpireMonth")
    public String expireMonth;
    @JsonProperty("ExpireYear")
    public String expireYear;
    @JsonProperty("CardSecurityCode")
    public String cardSecurityCode;
    @JsonProperty("CardHolderFirstName")
    public String cardHolderFirstName;
    @JsonProperty("CardHolderLastName")
    public String cardHolderLastName;
    /**
     * The amount is a String, so no numeric parsing or rounding happens in this class.
     */
    @JsonProperty("Amount")
    public String amount;
    @JsonProperty("currencyCode")
    public String currencyCode;
    @JsonProperty("ApprovalCode")
    public String approvalCode;
    @JsonProperty("TransactionID")
    public String transactionID;
    @JsonProperty("ApprovedURL")
    public String approvedURL;
    @JsonProperty("ErrorURL")
    public String errorURL;
    @JsonProperty("AZAddressPayment")
    public AzAddressPayment azAddressPayment;

    public PaymentDetail() {
    }

    /**
     * Fourteen arguments are assigned in field order. Since most are Strings, the compiler cannot
     * catch two swapped arguments, such as expireMonth and expireYear.
     */
    public PaymentDetail(String cardCode, String cardNumber, String expireMonth, String expireYear, String cardSecurityCode, String cardHolderFirstName, String cardHolderLastName, String amount, String currencyCode, String approvalCode, String transactionID, String approvedURL, String errorURL, AzAddressPayment azAddressPayment) {
        this.cardCode = cardCode;
        this.cardNumber = cardNumber;
        this.expireMonth = expireMonth;
        this.expireYear = expireYear;
        this.cardSecurityCode = cardSecurityCode;
        this.cardHolderFirstName = cardHolderFirstName;
        this.cardHolderLastName = cardHolderLastName;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.approvalCode = approvalCode;
        this.transactionID = transactionID;
        this.approvedURL = approvedURL;
        this.errorURL = errorURL;
        this.azAddressPayment = azAddressPayment;
    }

    /**
     * The thirteen readString calls must match the thirteen writeString calls one for one; a field
     * inserted on one side only would shift every later value into the wrong field.
     */
    protected PaymentDetail(Parcel in) {
        cardCode = in.readString();
        cardNumber = in.readString();
        expireMonth = in.readString();
        expireYear = in.readString();
        cardSecurityCode = in.readString();
        cardHolderFirstName = in.readString();
        cardHolderLastName = in.readString();
        amount = in.readString();
        currencyCode = in.readString();
        approvalCode = in.readString();
        transactionID = in.readString();
        approvedURL = in.readString();
        errorURL = in.readString();
        // Reads the class name written by writeParcelable and then uses that class's CREATOR, so a
        // null address comes back null.
        azAddressPayment = in.readParcelable(AzAddressPayment.class.getClassLoader());
    }

    public static final Creator<PaymentDetail> CREATOR = new Creator<PaymentDetail>() {
        @Override
        public PaymentDetail createFromParcel(Parcel in) {
            return new PaymentDetail(in);
        }

        @Override
        public PaymentDetail[] newArray(int size) {
            return new PaymentDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardCode);
        dest.writeString(cardNumber);
        dest.writeString(expireMonth);
        dest.writeString(expireYear);
        dest.writeString(cardSecurityCode);
        dest.writeString(cardHolderFirstName);
        dest.writeString(cardHolderLastName);
        dest.writeString(amount);
        dest.writeString(currencyCode);
        dest.writeString(approvalCode);
        dest.writeString(transactionID);
        dest.writeString(approvedURL);
        dest.writeString(errorURL);
        // The address goes last, and flags are passed through to its writeToParcel.
        dest.writeParcelable(azAddressPayment, flags);
    }
}
