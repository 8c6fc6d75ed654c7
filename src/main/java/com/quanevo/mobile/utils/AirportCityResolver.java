package com.quanevo.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevo.mobile.model.quanevo.airports.Airport;

import java.util.ArrayList;
import java.util.List;

/**
 * The airports the server last listed (AirportsUpdateService keeps them), and the city of an
 * airport code.
 */
public class AirportCityResolver {

    private static final String STORE = "airports";
    private static final String AIRPORTS = "airport_list";
    private static final String HASH = "airport_list_hash";

    private final SharedPreferences store;

    public AirportCityResolver(Context context) {
        store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public ArrayList<Airport> getAirports() {
        ArrayList<Airport> airports = new Gson().fromJson(store.getString(AIRPORTS, "[]"),
                new TypeToken<ArrayList<Airport>>() {}.getType());
        return airports != null ? airports : new ArrayList<>();
    }

    /**
     * The city of the airport with this code, or the code itself when the airport is not listed.
     */
    public String getCityName(String iata) {
        for (Airport airport : getAirports()) {
            if (airport.getCode() != null && airport.getCode().equalsIgnoreCase(iata))
                return airport.getCity();
        }
        return iata;
    }

    /**
     * The hash of the stored list, which the server compares to tell whether the list changed.
     */
    public String getHash() {
        return store.getString(HASH, null);
    }

    public void saveAirports(List<Airport> airports, String hash) {
        store.edit().putString(AIRPORTS, new Gson().toJson(airports)).putString(HASH, hash).apply();
    }
}
