/*
 * Login request holding a code, a pin and a remember-me value as strings, which can be written to
 * and rebuilt from an Android Parcel. writeToParcel and the protected Parcel constructor handle
 * the three fields in the same order: code, pin, remember-me.
 */
package com.quanevo.mobile.model.quanevo.login;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginBI extends ReflectiveParcelable implements Parcelable{
	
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
	 * Leaves all three fields null until the setters are called.
	 */
	public LoginBI() {}
	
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
    
    public static final Creator<LoginBI> CREATOR = new Creator<LoginBI>() {
        @Override
        public LoginBI createFromParcel(Parcel in) {
            return new LoginBI(in);
        }

        @Override
        public LoginBI[] newArray(int size) {
            return new LoginBI[size];
        }
    };

    
	@Override
	public int describeContents() {
		return 0;
	}

	
	protected LoginBI(Parcel in) {
		// Reads must follow the write order in writeToParcel; swapping two lines would put the pin
		// into the code field.
		Code = in.readString();
		Pin = in.readString();
		RememberMe = in.readString();
    }
    
    
    
	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// No base-class data is written first, matching the constructor, which does not call
		// super(in).
		parcel.writeString(Code);
		parcel.writeString(Pin);
		parcel.writeString(RememberMe);
    }
}
