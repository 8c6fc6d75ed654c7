/*
 * Parses and formats dates, checks passenger ages, and opens a DialogDatePicker limited to a range
 * chosen by a numeric date check id. The formatters build their Locale from
 * UserPreferences.getLanguage, falling back to Italian, or to TrackingTags.trackingTag in
 * formatShortMonth. The parsers print and swallow ParseException. On failure the Date parsers
 * return null, and the Calendar parsers return the current moment. Each call makes its own
 * SimpleDateFormat.
 */
package com.quanevo.mobile.utils;

import android.content.Context;
import android.widget.TextView;

import app.branch.DateFormatter;
import app.branch.TrackingTags;

import com.quanevo.mobile.customviews.InputTextView;
import com.quanevo.mobile.utils.mydatepicker.DialogDatePicker;
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils extends DateFormatter {

	/**
	 * Returns the full month name, for example "marzo" for a March date under the Italian
	 * fallback. A null date gives null.
	 */
	public static String formatMonthName(Context context, Date date) {
		String lang = UserPreferences.getLanguage(context);
		Locale locale = new Locale(lang != null && lang.length() > 0 ? lang : "it");
        SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM", locale);

		return date != null ? monthNameFormat.format(date) : null;
	}
	
	/**
	 * Uses the default locale. Two-digit years resolve to within 80 years before and 20 after now,
	 * so "05/03/24" gives 5 March 2024. Null input throws.
	 */
	public static Date parseShortDate (String data) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
		Date cal = null;
		try {
			cal = sdf.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}
	
	/**
	 * Parses a value such as "2024-03-05T14:30" in the default time zone. On a parse error the
	 * returned Calendar still holds the current moment.
	 */
	public static Calendar parseDateTime(Context context, String data) {
		Calendar fligthTime = Calendar.getInstance();
		String lang = UserPreferences.getLanguage(context);
		Locale locale = new Locale(lang != null && lang.length() > 0 ? lang : "it");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", locale);
		
		try {
		
			fligthTime.setTime(sdf.parse(data));
		
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return fligthTime;
	}
	
	/**
	 * Date-only form such as "2024-03-05", which gives local midnight of that day.
	 */
	public static Calendar parseIsoDate(Context context, String data) {
		Calendar fligthTime = Calendar.getInstance();
		String lang = UserPreferences.getLanguage(context);
		Locale locale = new Locale(lang != null && lang.length() > 0 ? lang : "it");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
		
		try {
		
			fligthTime.setTime(sdf.parse(data));
		
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return fligthTime;
	}

	/**
	 * Parsing is lenient by default, so "31/02/2024" rolls over to 2 March 2024.
	 */
	public static Date parseDate (String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date cal = null;
        try {
            cal = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
	}
	
	/**
	 * The birth date must fall after the date minCheckYear years ago and before the date
	 * adultCheckYear years plus adultCheckDay days ago, both counted from now. Adult and Applicant
	 * must be older than 12 and younger than 150. Child must be born more than 2 years and 1 day
	 * ago but within 12 years. Infant must be born before yesterday and within 3 years. For
	 * example, a Child checked on 10 June 2024 passes if born after 10 June 2012 and before 9 June
	 * 2022. Types match case-insensitively. Any other type leaves both limits at now, so no date
	 * passes.
	 */
	public static boolean isPassengerAgeValid (Calendar passengerBirthDate, String passengerType) {
		int adultCheckDay = 0;
		int adultCheckYear = 0;
		int minCheckYear = 0;
		
		if (passengerType.toLowerCase().equals("Adult".toLowerCase()) 
				|| passengerType.toLowerCase().equals("Applicant".toLowerCase())) {
		
			adultCheckYear = -12;
			adultCheckDay = 0;
			minCheckYear = -150;
		
		} else {
		
			if (passengerType.toLowerCase().equals("Child".toLowerCase())) {
			
				adultCheckYear = -2;
				adultCheckDay = -1;
				minCheckYear = -12;
			
			} else {
			
				if (passengerType.toLowerCase().equals("Infant".toLowerCase())) {
					adultCheckYear = 0;
					adultCheckDay = -1;
					minCheckYear = -3;
				}
			}
		}
		
		Calendar dateCheck = Calendar.getInstance();
		dateCheck.add(Calendar.YEAR, adultCheckYear);
		dateCheck.add(Calendar.DAY_OF_YEAR, adultCheckDay);
		
		Calendar minDateCheck = Calendar.getInstance();
		minDateCheck.add(Calendar.YEAR, minCheckYear);
		
		// the birth date must lie strictly between the two limits
		return passengerBirthDate.compareTo(dateCheck) < 0 && passengerBirthDate.compareTo(minDateCheck) > 0;
	}
	
	/**
	 * The limits are relative to now, by id: 1 is 150 to 12 years ago, 2 is 11 to 2 years ago, 3
	 * is the last 2 years, 4 is 25 to 12 years ago, 5 is now to 20 years ahead, and 6 is 150 years
	 * ago to now. They are passed as epoch milliseconds.
	 */
	public static void setDatePickerRange(int dateCheckId, Context context, TextView textView, IDataPickerDelegate delegate) {
		
		Calendar c;
		
		long minDate = 0;
		long maxDate = 0;
		
		// picker range per date check id; unknown ids leave both limits at 0
		switch (dateCheckId) {

        case 1:{
            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -12);
            maxDate = c.getTimeInMillis();

            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -150);
            minDate = c.getTimeInMillis();
            break;
        }
        case 2:{
            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -2);
            maxDate = c.getTimeInMillis();

            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -11);
            minDate = c.getTimeInMillis();
            break;
        }
        case 3:{
            c = Calendar.getInstance();
            c.add(Calendar.YEAR, 0);
            maxDate = c.getTimeInMillis();

            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -2);
            minDate = c.getTimeInMillis();
            break;
        }
        case 4:{
        	c = Calendar.getInstance();
            c.add(Calendar.YEAR, -12);
            maxDate = c.getTimeInMillis();

            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -25);
            minDate = c.getTimeInMillis();
            break;
        }
        case 5:{
        	c = Calendar.getInstance();
        	c.add(Calendar.YEAR, 20);
            maxDate = c.getTimeInMillis();

            c = Calendar.getInstance();
            c.add(Calendar.YEAR, 0);
            minDate = c.getTimeInMillis();
            break;
        }
		case 6: {
            c = Calendar.getInstance();
            c.add(Calendar.YEAR, 0);
			maxDate = c.getTimeInMillis();

			c = Calendar.getInstance();
			c.add(Calendar.YEAR, -150);
			minDate = c.getTimeInMillis();
			break;
		}
		}
		
		DialogDatePicker picker = new DialogDatePicker();
		picker.setMaxDate(maxDate);
		picker.setMinDate(minDate);
		picker.setPattern("dd MMM yyyy");
		picker.showDialog(context, dateCheckId, delegate, textView, "");
	}

	/**
	 * Same ranges as the TextView overload but for an InputTextView. Changing one switch without
	 * the other makes the two overloads disagree.
	 */
	public static void setDatePickerRange(int dateCheckId, Context context, InputTextView textView, IDataPickerDelegate delegate) {

		Calendar c;

		long minDate = 0;
		long maxDate = 0;

		// picker range per date check id; unknown ids leave both limits at 0
		switch (dateCheckId) {

			case 1:{
				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -12);
				maxDate = c.getTimeInMillis();

				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -150);
				minDate = c.getTimeInMillis();
				break;
			}
			case 2:{
				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -2);
				maxDate = c.getTimeInMillis();

				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -11);
				minDate = c.getTimeInMillis();
				break;
			}
			case 3:{
				c = Calendar.getInstance();
				c.add(Calendar.YEAR, 0);
				maxDate = c.getTimeInMillis();

				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -2);
				minDate = c.getTimeInMillis();
				break;
			}
			case 4:{
				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -12);
				maxDate = c.getTimeInMillis();

				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -25);
				minDate = c.getTimeInMillis();
				break;
			}
			case 5:{
				c = Calendar.getInstance();
				c.add(Calendar.YEAR, 20);
				maxDate = c.getTimeInMillis();

				c = Calendar.getInstance();
				c.add(Calendar.YEAR, 0);
				minDate = c.getTimeInMillis();
				break;
			}
			case 6: {
				c = Calendar.getInstance();
				c.add(Calendar.YEAR, 0);
				maxDate = c.getTimeInMillis();

				c = Calendar.getInstance();
				c.add(Calendar.YEAR, -150);
				minDate = c.getTimeInMillis();
				break;
			}
		}

		DialogDatePicker picker = new DialogDatePicker();
		picker.setMaxDate(maxDate);
		picker.setMinDate(minDate);
		picker.setPattern("dd MMM yyyy");
		picker.showDialog(context, dateCheckId, delegate, textView, "");
	}

	/**
	 * Only id 5 sets limits: from fromDateCalendar up to 20 years from now. Other ids leave both
	 * limits 0. Adding 0 years leaves the passed Calendar's time unchanged.
	 */
	public static void setDatePickerFromDate(Calendar fromDateCalendar, int dateCheckId, Context context, InputTextView textView, IDataPickerDelegate delegate) {

		Calendar c;

		long minDate = 0;
		long maxDate = 0;

		switch (dateCheckId) {

			case 5:{
				c = Calendar.getInstance();
				c.add(Calendar.YEAR, 20);
				maxDate = c.getTimeInMillis();

				fromDateCalendar.add(Calendar.YEAR, 0);
				minDate = fromDateCalendar.getTimeInMillis();
				break;
			}
		}

		DialogDatePicker picker = new DialogDatePicker();
		picker.setMaxDate(maxDate);
		picker.setMinDate(minDate);
		picker.setPattern("dd MMM yyyy");
		picker.showDialog(context, dateCheckId, delegate, textView, "");
	}
	
	/**
	 * Returns the first three letters upper-cased, for example "MAR" for March in English. Names
	 * of three letters or fewer come back unchanged and not upper-cased. A null date throws.
	 */
	public static String formatShortMonth(Date date, Context context) {
		String lang = UserPreferences.getLanguage(context);
		Locale locale = new Locale(lang != null && lang.length() > 0 ? lang : TrackingTags.trackingTag);
        SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM", locale);
		String monthName = monthNameFormat.format(date);
		
		if (monthName != null && monthName.length() > 3)
			monthName = monthName.substring(0,3).toUpperCase();
	
		return monthName;
	}

	/**
	 * Joins the first three parts as year-month-day and returns the upper-cased short weekday. For
	 * example, {"2024","03","05"} gives "MAR" in Italian for that Tuesday. An unparsable date
	 * gives "", and fewer than three parts throws.
	 */
	public static String formatWeekdayFromParts(Context context, String[] arrivalDate) {
		String stringDate = arrivalDate[0] + "-" + arrivalDate[1] + "-" + arrivalDate[2];
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(stringDate);
			System.out.println(d);
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		String lang = UserPreferences.getLanguage(context);
		Locale locale = new Locale(lang != null && lang.length() > 0 ? lang : "it");
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE", locale);
		String weekdayName = d != null ? weekdayFormat.format(d) : "";
		return weekdayName.toUpperCase();
	}
	
	/**
	 * Returns null rather than "" for a null date.
	 */
	public static String formatWeekday(Context context, Date date) {
		String lang = UserPreferences.getLanguage(context);
		Locale locale = new Locale(lang != null && lang.length() > 0 ? lang : "it");
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE", locale);
		String weekdayName = date != null ? weekdayFormat.format(date) : null;
		
		if (weekdayName != null)
			weekdayName = weekdayName.toUpperCase();
	
		return weekdayName;
	}
}
