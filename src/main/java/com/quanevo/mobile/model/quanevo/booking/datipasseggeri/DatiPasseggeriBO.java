/*
 * Wraps one Root so it can cross a Parcel: writeToParcel writes the superclass's data and then the
 * Root, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class DatiPasseggeriBO extends QuanevoBOBaseBean {

	private Root root;

	

	public Root getRoot() {
		return root;
	}

	public void setRoot(Root root) {
		this.root = root;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Flags are given as 0 here instead of the incoming flags, so write options are not
		// forwarded to Root.
		out.writeParcelable(root, 0);
	}

	public static final Parcelable.Creator<DatiPasseggeriBO> CREATOR = new Parcelable.Creator<DatiPasseggeriBO>() {
		public DatiPasseggeriBO createFromParcel(Parcel in) {
			return new DatiPasseggeriBO(in);
		}

		public DatiPasseggeriBO[] newArray(int size) {
			return new DatiPasseggeriBO[size];
		}
	};

	public DatiPasseggeriBO() {
	}

	protected DatiPasseggeriBO(Parcel in) {
		// Root's class loader lets readParcelable find the Root type named in the parcel; a null
		// root written by writeToParcel comes back as null.
		root = in.readParcelable(Root.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
