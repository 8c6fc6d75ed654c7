/*
 * Holds an AvailabilityBO and an AvailabilityRTNBO side by side and carries both across Android
 * Parcels. writeToParcel and the Parcel constructor handle the two objects in the same order,
 * availability first and availabilityRTN second, which lets CREATOR rebuild the same pair.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class RootAvailability extends ReflectiveParcelable implements Parcelable{

	AvailabilityBO availability;
	AvailabilityRTNBO availabilityRTN;

	public AvailabilityBO getAvailabilityBO() {
		return availability;
	}

	public void setAvailabilityBO(AvailabilityBO availability) {
		this.availability = availability;
	}

	public AvailabilityRTNBO getAvailabilityRTNBO() {
		return availabilityRTN;
	}

	public void setAvailabilityRTNBO(AvailabilityRTNBO availabilityRTN) {
		this.availabilityRTN = availabilityRTN;
	}

	public RootAvailability() {
		super();
	}

	public RootAvailability(Parcel source){
		// Both reads must follow the write order in writeToParcel. A slot written as null reads
		// back as null, so either field can come back empty.
		availability = (AvailabilityBO) source.readParcelable(Root.class.getClassLoader());
		availabilityRTN = (AvailabilityRTNBO) source.readParcelable(Root.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(availability, flags);
		dest.writeParcelable(availabilityRTN, flags);
	}
	
	public static final Parcelable.Creator<RootAvailability> CREATOR = new Parcelable.Creator<RootAvailability>()
            {
                public RootAvailability createFromParcel(Parcel p)
                {
                	return new RootAvailability(p);
                }
 
                public RootAvailability[] newArray(int n)
                {
                	return new RootAvailability[n];
                }
            };
			
}
