package com.quanevo.mobile.utils;

import android.view.View;
import android.widget.TextView;

/**
 * The purchase summary's price binders: FlightViewBinder's.
 */
public final class PriceViewUtils {

    public static void setPrice(String price, TextView costo, TextView cents, TextView currency, String currencyString) {
        FlightViewBinder.setPriceFields(price, costo, cents, currency, currencyString);
    }

    /**
     * A fare row holds the return-price views (costo_ritorno, cents_ritorno, eur_ritorno).
     */
    public static void setPriceRow(View row, String price, String currencyString) {
        FlightViewBinder.setReturnPrice(row, price, currencyString);
    }
}
