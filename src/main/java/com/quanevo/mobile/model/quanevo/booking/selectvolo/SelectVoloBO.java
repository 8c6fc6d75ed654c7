/*
 * Extends QuanevoBOBaseBean with a Root plus operatoDa and additionalInfo strings. Its parcel form
 * consists of the root entry alone, written with writeValue and read back with readValue through
 * CREATOR.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

	public class SelectVoloBO extends QuanevoBOBaseBean implements Parcelable {

		private String operatoDa;

		private String additionalInfo;

		private Root root;

		public String getOperatoDa () {
			return operatoDa;
		}

		public void setOperatoDa (String operatoDa) {
			this.operatoDa = operatoDa;
		}

		public String getAdditionalInfo () {
			return additionalInfo;
		}

		public void setAdditionalInfo (String additionalInfo) {
			this.additionalInfo = additionalInfo;
		}

		public SelectVoloBO() {}

		public Root getRoot() {
			return root;
		}

		public void setRoot(Root root) {
			this.root = root;
		}

		protected SelectVoloBO(Parcel in) {
			// readValue reads the type tag that writeValue put down. For a Parcelable it loads the
			// class by name through Root's class loader and uses that class's CREATOR, and it
			// returns null if root was null when written.
			root = (Root) in.readValue(Root.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// A Root written here is stored with its class name, so the reader must be able to
			// load that class.
			dest.writeValue(root);
		}

		@SuppressWarnings("unused")
		public static final Parcelable.Creator<SelectVoloBO> CREATOR = new Parcelable.Creator<SelectVoloBO>() {
			@Override
			public SelectVoloBO createFromParcel(Parcel in) {
				return new SelectVoloBO(in);
			}

			@Override
			public SelectVoloBO[] newArray(int size) {
				return new SelectVoloBO[size];
			}
		};
	}
