/*
 * Stateless static helpers. They toggle the window secure flag, read the device line number,
 * title-case text, size a ListView to its rows, read a stream whole, strip CDATA markers, check
 * fused-location availability and parse HTML across API levels.
 */
package com.quanevo.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationServices;

import java.io.InputStream;
import java.util.Scanner;

public class CommonUtils {

	// marks the window as secure (no screenshots or insecure display)
	public static void keepScreenOn(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}

	// removes the secure flag from the window
	public static void allowScreenOff(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	public static String getPhoneNumber(Context context) {

		String phoneNumber = "";

		// 0 is PackageManager.PERMISSION_GRANTED. Without READ_PHONE_STATE, or if getLine1Number
		// throws, the result stays the empty string.
		if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == 0) {
			TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				String tmpNumber = tMgr.getLine1Number();
				if (tmpNumber != null && (tmpNumber == null || tmpNumber.length() != 0)) {
					phoneNumber = tmpNumber;
				}
			} catch (Exception e) {
				// DO NOTHING
			}
		}

		return phoneNumber;
	}

	/**
	 * str must be non-null. It upper-cases the first character and each character after a space,
	 * and lower-cases the rest. For example, "rOMA fiumicino" becomes "Roma Fiumicino".
	 */
	public static String toTitleCase(String str) {
		
		String upperString = ""; 

		boolean toUppercase = false;

		for (int i = 0; i < str.length(); i++) {
			
			if (toUppercase) {
				upperString += str.toUpperCase().charAt(i);
			} else {
				if (i == 0) {
					upperString += str.toUpperCase().charAt(i);
				} else {
					upperString += str.toLowerCase().charAt(i);
				}
			}
			toUppercase = str.charAt(i) == ' ';
		}
		 
		return upperString;
	}

	/**
	 * Sizes the list so all rows fit without scrolling, measuring only the first row. The height
	 * is the row count times that row's height, plus the dividers between rows. For example, 4
	 * rows of 50 px with 2 px dividers gives 4×50 + 3×2 = 206.
	 */
	public static void setListViewHeight(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		
		if (listAdapter == null) {
			return;
		}
		
		if (listAdapter.getCount() == 0) {
			return;
		}

		int totalHeight = 0;
		int height = 0;

		View mView = listAdapter.getView(0, null, listView);

		// Both specs are UNSPECIFIED, so the row reports its natural size.
		mView.measure(0, 0);
		height = mView.getMeasuredHeight();

		totalHeight += (height * listAdapter.getCount());

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public static String readStream(InputStream is) {
	    // The \A delimiter (start of input) makes the whole stream one token. An empty stream
	    // gives the empty string.
	    Scanner s = new Scanner(is).useDelimiter("\\A");
	    return s.hasNext() ? s.next() : "";
	}

	public static String stripCdata(String str) {
		return str.replace("<![CDATA[", "").replace("]]>", "");
	}
	
	public static boolean isLocationAvailable(GoogleApiClient mGoogleApiClient)
	{
		boolean availability = false;
		
		// A null or unconnected client, or a null status, all count as unavailable.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
		{
			LocationAvailability status = LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient);
			if (status != null)
				availability = status.isLocationAvailable();
		}	
		
		return availability;
	}

	public static Spanned fromHtml(String html){
		Spanned result = null;
		// Null or empty input returns null. From API 24 it uses compact mode; older versions use
		// the single-argument form.
		if (!TextUtils.isEmpty(html)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
			} else {
				result = Html.fromHtml(html);
			}
		}
		return result;
	}
}
