/*
 * Per-day state for a calendar picker: selection, disabled, today, enabled, in-month and range
 * start and end flags, plus the day's Calendar, its View and a timestamp. It can be written to a
 * Parcel and restored from one. Only the seven flags and the timestamp travel, so a restored
 * object has a null date and view. The fields are independent, and nothing here keeps enabled and
 * disabled consistent.
 */
package com.ralrazo.picker;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Calendar;

public class CalendarDayState implements Parcelable {

	private boolean selected = false;
	private boolean disabled = false;
	private boolean today = false;
	private boolean enabled = true;
	private boolean inMonth = false;
	private boolean rangeStart = false;
	private boolean rangeEnd = false;
	/**
	 * Set only by the Parcel constructor, so a newly built object writes 0.
	 */
	private long timestamp = 0;
	private Calendar date;
	/**
	 * Not written to the Parcel, so a restored state has no view.
	 */
	private View view;

	public CalendarDayState() {

	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean state) {
		selected = state;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public Calendar getDate() {
		return date;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public boolean isToday() {
		return today;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public View getView() {
		return this.view;
	}

	public void setInMonth(boolean inMonth) {
		this.inMonth = inMonth;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setRangeStart(boolean rangeStart) {
		this.rangeStart = rangeStart;
	}

	public boolean isInMonth() {
		return inMonth;
	}

	public void setRangeEnd(boolean rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	public boolean isRangeStart() {
		return this.rangeStart;
	}

	public boolean isRangeEnd() {
		return this.rangeEnd;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {

		// One byte per flag, 1 for true. The order must match the reads in the Parcel constructor,
		// or flags land in the wrong fields.
		out.writeByte((byte) (selected ? 1 : 0));
		out.writeByte((byte) (disabled ? 1 : 0));
		out.writeByte((byte) (today ? 1 : 0));
		out.writeByte((byte) (enabled ? 1 : 0));
		out.writeByte((byte) (inMonth ? 1 : 0));
		out.writeByte((byte) (rangeStart ? 1 : 0));
		out.writeByte((byte) (rangeEnd ? 1 : 0));
		out.writeLong(timestamp);
	}

	/**
	 * Lets the framework rebuild single instances and arrays of them from a Parcel.
	 */
	public static final Parcelable.Creator<CalendarDayState> CREATOR = new Parcelable.Creator<CalendarDayState>() {
		public CalendarDayState createFromParcel(Parcel in) {
			return new CalendarDayState(in);
		}

		public CalendarDayState[] newArray(int size) {
			return new CalendarDayState[size];
		}
	};

	public CalendarDayState(Parcel in) {
		// Any nonzero byte reads as true.
		selected = in.readByte() == 0 ? false : true;
		disabled = in.readByte() == 0 ? false : true;
		today = in.readByte() == 0 ? false : true;
		enabled = in.readByte() == 0 ? false : true;
		inMonth = in.readByte() == 0 ? false : true;
		rangeStart = in.readByte() == 0 ? false : true;
		rangeEnd = in.readByte() == 0 ? false : true;
		this.timestamp = in.readLong();
	}
}
