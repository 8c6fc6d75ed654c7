/*
 * Holds a time window as two text timestamps plus an enabled flag, and answers questions about it
 * against the device clock. Every date method parses open or closed with the pattern
 * yyyy-MM-dd'T'HH:mm, read in the Europe/Rome zone, so the stored strings must use that form. The
 * boolean checks return false when parsing fails. The Calendar getters return a Calendar set to
 * the current time instead.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RangeDate implements Parcelable {

	/**
	 * Raw timestamps and flag as they arrive; they are parsed again on every call, not cached.
	 */
	private String open;
	private String closed;
	private String enabled;

	public RangeDate() {
	}

	protected RangeDate(Parcel in) {
		open = in.readString();
		closed = in.readString();
		enabled = in.readString();
	}

	/**
	 * The window counts as enabled unless the flag is exactly "false". Null, empty, "true" or any
	 * other text all give true.
	 */
	public boolean isEnabled() {
		return enabled == null || enabled.length() <= 0 || !enabled.equals("false");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(open);
		dest.writeString(closed);
		dest.writeString(enabled);
	}

	public static final Creator<RangeDate> CREATOR = new Creator<RangeDate>() {
		@Override
		public RangeDate createFromParcel(Parcel in) {
			return new RangeDate(in);
		}

		@Override
		public RangeDate[] newArray(int size) {
			return new RangeDate[size];
		}
	};

	/**
	 * Calendar.getInstance() runs before the parse, so on a ParseException the returned Calendar
	 * holds the current time rather than null.
	 */
	public Calendar getOpen() {
		Calendar cal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
			cal = Calendar.getInstance();
			cal.setTime(sdf.parse(open));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return cal;
	}

	/**
	 * Start of a window that ends at closed and reaches 47 hours back, not 48. For example, closed
	 * at 10:00 gives 11:00 two days earlier. isIn48h uses the same offset.
	 */
	public Calendar getOpen48H() {
		Calendar cal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
			cal = Calendar.getInstance();
			long fromTimeRange48H = sdf.parse(closed).getTime() - (47 * 60 * 60 * 1000);
			cal.setTime(new Date(fromTimeRange48H));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	public String getOpenString() {
		return open;
	}

	public Calendar getClose() {
		Calendar cal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
			cal = Calendar.getInstance();
			cal.setTime(sdf.parse(closed));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	public String getCloseString() {
		return closed;
	}

	/**
	 * True only strictly between open and closed. Both bounds are exclusive, and a parse failure
	 * gives false.
	 */
	public boolean isIn() {
		try {
			boolean isIn = false;
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

			if (sdf.parse(open).getTime() < System.currentTimeMillis()
					&& System.currentTimeMillis() < sdf.parse(closed).getTime()) {
				isIn = true;
			}
			return isIn;
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns false on a parse failure, so an unreadable closed time never counts as expired.
	 */
	public boolean isCheckinExpired() {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

			return System.currentTimeMillis() > sdf.parse(closed).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 47 * 60 * 60 * 1000 is 169,200,000 ms, which still fits in an int, so the product does not
	 * overflow before the subtraction.
	 */
	public boolean isIn48h() {
		try {
			boolean isIn = false;
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

			if (sdf.parse(closed).getTime() - (47 * 60 * 60 * 1000) < System.currentTimeMillis()
					&& System.currentTimeMillis() < sdf.parse(closed).getTime()) {
				isIn = true;
			}
			return isIn;
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Checks only the open bound and ignores closed, so this stays true after the window has
	 * ended.
	 */
	public boolean isOpen() {
		try {
			boolean isOpen = false;
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
			sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

			if (sdf.parse(open).getTime() < System.currentTimeMillis()) {
				isOpen = true;
			}
			return isOpen;
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}
}
