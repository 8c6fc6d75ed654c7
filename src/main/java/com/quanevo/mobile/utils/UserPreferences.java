/*
 * Stores and reads user state through PreferenceStore using named stores and keys. This covers
 * decrypted profile fields, trip details, booking info, a calendar account, flags, dates, longs,
 * and Gson-serialised route lists and airport searches. Most values live in the "user_pref" store.
 * Booking info and the route list share the passengerBookingInfos store, and the calendar account
 * uses calendarAccountInfos. Each getter reads the store and key its setter writes, so renaming a
 * key or store leaves values saved earlier unreachable.
 */
package com.quanevo.mobile.utils;

import android.content.Context;

import app.base.prefs.PreferenceStore;

import com.quanevo.mobile.airports2.AirportItem;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.RouteList;
import com.google.gson.Gson;

import java.util.Date;

public class UserPreferences {
	
	public static String iataPart = "iata_part";
    public static String cittaPart = "citta_part";
    public static String iataArr = "iata_arr";
    public static String cittaArr = "citta_arr";
    /**
     * filterArrKey and filterArrivalKey both hold "filter_arr", so they address the same stored
     * value.
     */
    public static String filterArrKey = "filter_arr";

	/* filtro voli */
	public static String filterArrivalKey = "filter_arr";

    /**
     * These four keys are written only by saveTripDetails; no method in this class reads them
     * back.
     */
    private static String numVolo = "num_volo";
    private static String dataPart = "data_part";
    private static String oraPart = "ora_part";
    private static String brand = "brand";

	public static String rootingMessageAsked = "rooting_message_asked";
	public static String fingerprint = "fingerprint";
	public static String shaker = "shaker";
	public static String intro = "intro";
    public static String passengerBookingInfos = "passenger_booking_infos";
    public static String calendarAccountInfos = "calendar_account_infos";
    public static String passengers = "passengers";
    public static String dateCluster = "date_cluster";
    public static String lastSearchOut = "last_search_out";
    public static String lastSearchIn = "last_search_in";

    //ENCRYPTED PREFERENCE GETTERS
    public static String getClub(Context context) {
        // Each decrypting getter passes "" as the default value and true as the last argument to
        // getDecryptedString.
        return PreferenceStore.getDecryptedString(context, "user_pref", "club", "", true);
    }

    public static String getCustomerName(Context context) {
        return PreferenceStore.getDecryptedString(context, "user_pref", "customer_name", "", true);

    }

    public static String getCustomerLastName(Context context) {
        return PreferenceStore.getDecryptedString(context, "user_pref", "customer_last_name", "", true);

    }

    public static String getMmCode(Context context) {
        return PreferenceStore.getDecryptedString(context, "user_pref", "mm_code", "", true);

    }

    public static String getLanguage(Context context) {
        // Language is read with plain getString2 rather than through getDecryptedString like its
        // neighbours.
        return PreferenceStore.getString2(context, "user_pref", "language", "");

    }

    public static String getGender(Context context) {
        return PreferenceStore.getDecryptedString(context, "user_pref", "gender", "", true);

    }

    /**
     * Each of the four fields is written by its own put into "user_pref", under the private key
     * names above.
     */
    public static void saveTripDetails(Context context, String passBrand, String passNumVolo, String passDataPart, String passOraPart) {
        PreferenceStore.putString2(context, "user_pref", brand, passBrand);
        PreferenceStore.putString2(context, "user_pref", numVolo, passNumVolo);
        PreferenceStore.putString2(context, "user_pref", dataPart, passDataPart);
        PreferenceStore.putString2(context, "user_pref", oraPart, passOraPart);
    }

    public static void savePassengerBookingInfo(Context context, String key, String value) {
        // Here key is a caller-chosen entry inside the passengerBookingInfos store. The matching
        // getter returns null when the entry is absent.
        PreferenceStore.putString2(context, passengerBookingInfos, key, value);
    }

    public static String getPassengerBookingInfo(Context context, String key) {
        return PreferenceStore.getString2(context, passengerBookingInfos, key, (String) null);
    }

    public static void saveCalendarAccount(Context context, String calendarAccount) {
        PreferenceStore.putString2(context, calendarAccountInfos, "calendar_account", calendarAccount);
    }

    public static String getCalendarAccount(Context context) {
        return PreferenceStore.getString2(context, calendarAccountInfos, "calendar_account", null);
    }

    //CLEAR PREFERENCES
    public static void clearPreference(Context context, String preferenceName, String key) {
        // The store name is a parameter, so this removes entries from "user_pref",
        // passengerBookingInfos or calendarAccountInfos alike.
        PreferenceStore.remove2(context, preferenceName, key);
    }

    // Gets, Sets and Utility
    public static void setUserFlag(Context context,String key, boolean flag){
		// setUserFlag and setUserFlagValue make the same putBoolean2 call into "user_pref".
		PreferenceStore.putBoolean2(context, "user_pref", key, flag);
	}
	
	public static boolean getUserFlag(Context context,String key){
		// An absent flag reads as false; getUserFlagWithDefault lets the caller choose the default
		// instead.
		return PreferenceStore.getBoolean(context, "user_pref", key, false);
	}

	public static void setUserFlagValue(Context context,String key, boolean value){
		PreferenceStore.putBoolean2(context, "user_pref", key, value);
	}
	
	public static void setUserDate(Context context,String key, Date value){
		// Dates are written with putDate and read back by getUserDate from the same store, with a
		// caller-supplied default.
		PreferenceStore.putDate(context, "user_pref", key, value);
	}
	
	public static void setUserLong(Context context,String key, Long value){
		// No method in this class reads longs back; they go to "user_pref" under the caller's key.
		PreferenceStore.putLong2(context, "user_pref", key, value);
	}
	
	public static boolean getUserFlagWithDefault(Context context,String key,boolean def){
		return PreferenceStore.getBoolean(context, "user_pref", key, def);
	}
	
	public static Date getUserDate(Context context,String key, Date def){
		return PreferenceStore.getDate(context, "user_pref", key, def);
	}

    //ROUTE LIST
    public static void saveRouteList(Context context,RouteList routeList) {
        // The route list is kept as JSON under "ROUTE_LIST" in the passengerBookingInfos store,
        // beside the per-key booking entries. clearPreference with that store and key removes it.
        PreferenceStore.putString2(context, passengerBookingInfos, "ROUTE_LIST", new Gson().toJson(routeList));
    }

    public static RouteList getRouteList(Context context) {
        Gson gson = new Gson();
        // When nothing is stored, "[]" is the text handed to Gson for parsing.
        String json = PreferenceStore.getString2(context, passengerBookingInfos, "ROUTE_LIST", "[]");
        return gson.fromJson(json, RouteList.class);
    }

    //SAVE LAST AIRPORT SEARCH
    public static void saveLastSearchOut(Context context, AirportItem airport) {
        // The Out and In searches are serialised with Gson under the separate keys lastSearchOut
        // and lastSearchIn, so saving one leaves the other in place.
        Gson gson = new Gson();
        String json = gson.toJson(airport);
        PreferenceStore.putString2(context, "user_pref", lastSearchOut, json);
    }

    public static AirportItem getLastSearchOut(Context context) {
        Gson gson = new Gson();
        String json = PreferenceStore.getString2(context, "user_pref", lastSearchOut, "");
        // With nothing stored, the default "" makes Gson.fromJson return null, so callers must
        // handle a null AirportItem.
        return gson.fromJson(json, AirportItem.class);
    }

    //SAVE LAST AIRPORT SEARCH
    public static void saveLastSearchIn(Context context, AirportItem airport) {
        Gson gson = new Gson();
        String json = gson.toJson(airport);
        PreferenceStore.putString2(context, "user_pref", lastSearchIn, json);
    }

    public static AirportItem getLastSearchIn(Context context) {
        Gson gson = new Gson();
        String json = PreferenceStore.getString2(context, "user_pref", lastSearchIn, "");
        // Behaves like getLastSearchOut, including the null result when nothing has been saved
        // under lastSearchIn.
        return gson.fromJson(json, AirportItem.class);
    }
}
