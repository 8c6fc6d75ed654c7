/*
 * Login response carrying one Customer, parcelled as a single nested Parcelable. writeToParcel
 * passes the caller's flags on to the customer. The protected constructor reads it back with
 * Customer's class loader; no other field, inherited or own, goes into the Parcel.
 */
package com.quanevo.mobile.model.quanevo.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class LoginBO extends QuanevoBOBaseBean implements Parcelable  {
	
	private  Customer  customer;

	

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	

	public LoginBO() {}
	
    /** PARCELABLE */
    
    public static final Creator<LoginBO> CREATOR = new Creator<LoginBO>() {
        @Override
        public LoginBO createFromParcel(Parcel in) {
            return new LoginBO(in);
        }

        @Override
        public LoginBO[] newArray(int size) {
            return new LoginBO[size];
        }
    };

    
	@Override
	public int describeContents() {
		return 0;
	}

	
	protected LoginBO(Parcel in) {
		customer = in.readParcelable(Customer.class.getClassLoader());
    }
    
    
    
	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// A null customer is written as a null marker and comes back as null.
		parcel.writeParcelable(customer, flags);
    }
}
