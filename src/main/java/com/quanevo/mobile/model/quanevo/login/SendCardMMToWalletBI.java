/*
 * Request with the same three string fields as LoginBI (code, pin and remember-me) and the same
 * Parcel layout. writeToParcel writes them in that order, and the protected Parcel constructor
 * reads them back in it. CREATOR calls that constructor when Android rebuilds the object.
 */
package com.quanevo.mobile.model.quanevo.login;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class SendCardMMToWalletBI extends ReflectiveParcelable implements Parcelable {

	private String Code;
	private String Pin;
	private String RememberMe;
	
	
	
	public String getRememberMe() {
		return RememberMe;
	}

	public void setRememberMe(String rememberMe) {
		RememberMe = rememberMe;
	}

	/**
	 * All three fields stay null until set.
	 */
	public SendCardMMToWalletBI() {}
	
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getPin() {
		return Pin;
	}
	public void setPin(String pin) {
		Pin = pin;
	}
	
	
	
	/** PARCELABLE */
    
    public static final Creator<SendCardMMToWalletBI> CREATOR = new Creator<SendCardMMToWalletBI>() {
        @Override
        public SendCardMMToWalletBI createFromParcel(Parcel in) {
            return new SendCardMMToWalletBI(in);
        }

        @Override
        public SendCardMMToWalletBI[] newArray(int size) {
            return new SendCardMMToWalletBI[size];
        }
    };

    
	@Override
	public int describeContents() {
		return 0;
	}

	
	protected SendCardMMToWalletBI(Parcel in) {
		// The read order must match writeToParcel exactly, since the Parcel holds only three
		// unnamed strings in sequence.
		Code = in.readString();
		Pin = in.readString();
		RememberMe = in.readString();
    }
    
    
    
	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// Nothing from the ReflectiveParcelable base is written before these strings, and the
		// constructor reads nothing for it either.
		parcel.writeString(Code);
		parcel.writeString(Pin);
		parcel.writeString(RememberMe);
    }

}
