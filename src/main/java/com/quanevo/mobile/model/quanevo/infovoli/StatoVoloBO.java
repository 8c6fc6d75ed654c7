/*
 * Response wrapper holding one FlightStatusDetails plus the error field inherited from
 * QuanevoBOBaseBean, and able to travel in an Android Parcel. writeToParcel writes the details and
 * then the error. The private Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class StatoVoloBO extends QuanevoBOBaseBean implements Parcelable {
	
	private FlightStatusDetails flightstatusdetail;

	public FlightStatusDetails getFlightstatusdetail() {
		return flightstatusdetail;
	}

	public void setFlightstatusdetail(FlightStatusDetails flightstatusdetail) {
		this.flightstatusdetail = flightstatusdetail;
	}
	
	/** PARCELABLE */

    public static final Creator<StatoVoloBO> CREATOR = new Creator<StatoVoloBO>() {
        @Override
        public StatoVoloBO createFromParcel(Parcel in) {
            return new StatoVoloBO(in);
        }

        @Override
        public StatoVoloBO[] newArray(int size) {
            return new StatoVoloBO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
   
    	// Order matters: details first, then error, matching the two reads in the constructor.
    	parcel.writeParcelable(flightstatusdetail, 0);
    	// error comes from the base bean; only it and flightstatusdetail go into the Parcel.
    	parcel.writeParcelable(error, flags);
    	
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     *
     * @param in the Parcel to be read.
     */
    private StatoVoloBO(Parcel in) {
  
    	flightstatusdetail = in.readParcelable(FlightStatusDetails.class.getClassLoader());
    	// Uses the class loader of the model's own Error type, not java.lang.Error.
    	error = in.readParcelable(com.quanevo.mobile.model.quanevo.Error.class.getClassLoader());
    }

    /**
     * Costruttore vuoto.
     */
    public StatoVoloBO() {
        super();
    }

}
