/*
 * Holds fourteen string values (payment type, card data, buyer name and address, country, a device
 * fingerprint id and version36) behind plain getters and setters, and moves them across Android
 * Parcels. writeToParcel lets the ReflectiveParcelable base write first and then appends the
 * fourteen strings in a fixed order. The Parcel constructor calls the base first and reads the
 * strings back in that same order. CREATOR is how the platform reaches that constructor, so any
 * field added or moved must change both lists together.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class AcquistaBI extends ReflectiveParcelable implements Parcelable {

	private String PaymentType;
	private String CreditCardNumber;
	private String CVC;
	private String ExpirationMonth;
	private String ExpirationYear;
	private String Name;
	private String LastName;
	private String Email;
	private String Address;
	private String CAP;
	private String City;
	private String SelectedCountry;
	private String DeviceFingerPrintId;
	private String version36;



	public String getDeviceFingerPrintId() {
			return DeviceFingerPrintId;
		}

	public void setDeviceFingerPrintId(String deviceFingerPrintId) {
		DeviceFingerPrintId = deviceFingerPrintId;
	}

	/**
	 * No-argument constructor leaves every field null until the setters fill it; the Parcel
	 * constructor below is the other way an instance is built.
	 */
	public AcquistaBI() {
	}

	public String getVersion36() {
		return version36;
	}

	public void setVersion36(String version36) {
		this.version36 = version36;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public String getCreditCardNumber() {
		return CreditCardNumber;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		CreditCardNumber = creditCardNumber;
	}

	public String getCVC() {
		return CVC;
	}

	public void setCVC(String cvc) {
		CVC = cvc;
	}

	public String getExpirationMonth() {
		return ExpirationMonth;
	}

	public void setExpirationMonth(String expirationMonth) {
		ExpirationMonth = expirationMonth;
	}

	public String getExpirationYear() {
		return ExpirationYear;
	}

	public void setExpirationYear(String expirationYear) {
		ExpirationYear = expirationYear;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCAP() {
		return CAP;
	}

	public void setCAP(String cap) {
		CAP = cap;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getSelectedCountry() {
		return SelectedCountry;
	}

	public void setSelectedCountry(String selectedCountry) {
		SelectedCountry = selectedCountry;
	}

	/**
	 * Base content goes first, matching super(in) at the top of the Parcel constructor.
	 * writeString accepts null, so unset fields come back as null after a round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.PaymentType);
		dest.writeString(this.CreditCardNumber);
		dest.writeString(this.CVC);
		dest.writeString(this.ExpirationMonth);
		dest.writeString(this.ExpirationYear);
		dest.writeString(this.Name);
		dest.writeString(this.LastName);
		dest.writeString(this.Email);
		dest.writeString(this.Address);
		dest.writeString(this.CAP);
		dest.writeString(this.City);
		dest.writeString(this.SelectedCountry);
		dest.writeString(this.DeviceFingerPrintId);
		dest.writeString(this.version36);
	}

	/**
	 * 0 signals that the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The platform looks up this exact public static final field to rebuild instances from a
	 * Parcel; newArray only allocates an empty array of the requested size.
	 */
	public static final Creator<AcquistaBI> CREATOR = new Creator<AcquistaBI>() {
		public AcquistaBI createFromParcel(Parcel source) {
			return new AcquistaBI(source);
		}

		public AcquistaBI[] newArray(int size) {
			return new AcquistaBI[size];
		}
	};

	/**
	 * Strings are read purely by position, so this sequence must stay identical to writeToParcel;
	 * swapping two lines would put, for example, the CVC value into ExpirationMonth without any
	 * error.
	 */
	protected AcquistaBI(Parcel in) {
		super(in);
		this.PaymentType = in.readString();
		this.CreditCardNumber = in.readString();
		this.CVC = in.readString();
		this.ExpirationMonth = in.readString();
		this.ExpirationYear = in.readString();
		this.Name = in.readString();
		this.LastName = in.readString();
		this.Email = in.readString();
		this.Address = in.readString();
		this.CAP = in.readString();
		this.City = in.readString();
		this.SelectedCountry = in.readString();
		this.DeviceFingerPrintId = in.readString();
		this.version36 = in.readString();
	}

}
