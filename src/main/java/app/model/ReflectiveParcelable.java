/*
 * A Parcelable base whose parcel form is empty, with a toString that lists fields found by
 * reflection. That toString walks this class and every superclass, so subclass fields come first,
 * then inherited ones, static fields included.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReflectiveParcelable implements Parcelable {

	/**
	 * createFromParcel builds a plain ReflectiveParcelable, never the subclass that was written,
	 * and reads no data from the Parcel.
	 */
	public static final Parcelable.Creator<ReflectiveParcelable> CREATOR = new Parcelable.Creator<ReflectiveParcelable>() {
		@Override
		public ReflectiveParcelable createFromParcel(Parcel p) {
			return fromParcel(p);
		}

		@Override
		public ReflectiveParcelable[] newArray(int size) {
			return newArrayOf(size);
		}

		public ReflectiveParcelable fromParcel(Parcel p) {
			return new ReflectiveParcelable(p);
		}

		public ReflectiveParcelable[] newArrayOf(int size) {
			return new ReflectiveParcelable[size];
		}
	};

	public ReflectiveParcelable() {
		super();
	}

	public ReflectiveParcelable(Parcel in) {
		// Do Nothing
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		final String newLineToken = System.getProperty("line.separator");
		sb.append(getClass().getSimpleName());
		sb.append(" {");
		sb.append(newLineToken);
		// For example, a subclass Sub with int id = 5 prints "Sub {", then "  id: 5", then a
		// CREATOR line from this class, then "}".
		for (Field field : getAllModelFields(getClass())) {
			sb.append("  ");
			try {
				sb.append(field.getName()).append(": ");
				// If get throws IllegalAccessException, the line keeps only the name and colon.
				field.setAccessible(true);
				sb.append(field.get(this));
			} catch (IllegalAccessException ignore) {
				// do nothing
			}
			sb.append(newLineToken);
		}
		sb.append("}").append(newLineToken);
		return sb.toString();
	}

	private List<Field> getAllModelFields(Class<?> aModelClass) {
		final List<Field> fieldList = new ArrayList<Field>();
		Class<?> ancestor = aModelClass;
		// The do-while includes aModelClass itself and stops after Object, whose superclass is
		// null.
		do {
			Collections.addAll(fieldList, ancestor.getDeclaredFields());
			ancestor = ancestor.getSuperclass();
		} while (ancestor != null);
		return fieldList;
	}

}
