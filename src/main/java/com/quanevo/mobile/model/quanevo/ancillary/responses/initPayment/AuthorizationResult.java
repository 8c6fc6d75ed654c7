/*
 * Holds the authorization fields of a JSON reply: seven strings and a nested InsurancePayment,
 * filled by Jackson from keys such as ApprovalCode. The Parcel form is the seven strings in
 * declaration order, followed by the InsurancePayment written with its class name. The Parcel
 * constructor and writeToParcel must therefore list the fields in the same sequence.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizationResult implements Parcelable {

    @JsonProperty("ApprovalCode")
    public String approvalCode;

    @JsonProperty("SupplierID")
    public String supplierID;

    @JsonProperty("SupplierTransID")
    public String supplierTransID;

    @JsonProperty("SupplierReferenceID")
    public String supplierReferenceID;

    @JsonProperty("AuthRemarks1")
    public String authRemarks1;

    @JsonProperty("AuthRemarks2")
    public String authRemarks2;

    @JsonProperty("PaymentRef")
    public String paymentRef;

    @JsonProperty("InsurancePayment")
    public InsurancePayment insurancePayment;

    public AuthorizationResult() {
    }

    /**
     * Assigns every field, including insurancePayment, so an instance built here needs no further
     * setup before parceling.
     */
    public AuthorizationResult(String approvalCode, String supplierID, String supplierTransID, String supplierReferenceID, String authRemarks1, String authRemarks2, String paymentRef, InsurancePayment insurancePayment) {
        this.approvalCode = approvalCode;
        this.supplierID = supplierID;
        this.supplierTransID = supplierTransID;
        this.supplierReferenceID = supplierReferenceID;
        this.authRemarks1 = authRemarks1;
        this.authRemarks2 = authRemarks2;
        this.paymentRef = paymentRef;
        this.insurancePayment = insurancePayment;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Strings carry no field tag, so
     * swapping two readString calls would silently put, for example, supplierID into approvalCode.
     */
    protected AuthorizationResult(Parcel in) {
        approvalCode = in.readString();
        supplierID = in.readString();
        supplierTransID = in.readString();
        supplierReferenceID = in.readString();
        authRemarks1 = in.readString();
        authRemarks2 = in.readString();
        paymentRef = in.readString();
        // Uses InsurancePayment's class loader to resolve the class name stored by
        // writeParcelable. A null insurancePayment comes back as null.
        insurancePayment = in.readParcelable(InsurancePayment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(approvalCode);
        dest.writeString(supplierID);
        dest.writeString(supplierTransID);
        dest.writeString(supplierReferenceID);
        dest.writeString(authRemarks1);
        dest.writeString(authRemarks2);
        dest.writeString(paymentRef);
        dest.writeParcelable(insurancePayment, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorizationResult> CREATOR = new Creator<AuthorizationResult>() {
        @Override
        public AuthorizationResult createFromParcel(Parcel in) {
            return new AuthorizationResult(in);
        }

        @Override
        public AuthorizationResult[] newArray(int size) {
            return new AuthorizationResult[size];
        }
    };
}
