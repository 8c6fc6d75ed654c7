/*
 * Persists a login session to the "user_pref" store: the keep-logged flag and the credentials
 * always, plus, when a customer is present, the profile fields, two club-derived image ids and the
 * whole login object as JSON.
 */
package com.quanevo.mobile.utils;

import android.content.Context;

import app.base.prefs.PreferenceStore;
import com.quanevo.mobile.millemiglia.MillemigliaActivity;
import com.quanevo.mobile.model.quanevo.login.Customer;
import com.quanevo.mobile.model.quanevo.login.LoginBO;
import com.google.gson.Gson;

public class LoginPreferences {
    public static void saveLoginPreferences(final Context context, final boolean keepLogged,
                                            final LoginBO mGlobalLoginBO, final String mmCode, final String pin) {
        final String PREF_NAME = "user_pref";
        // Both branches write the flag, so an earlier true is overwritten when keepLogged is
        // false.
        if (keepLogged) {
            PreferenceStore.putBoolean2(context, PREF_NAME, "remember",
                    true);

        } else {
            PreferenceStore.putBoolean2(context, PREF_NAME, "remember", false);
        }

        // Credentials are written on every call, even when mGlobalLoginBO or its customer is null.
        PreferenceStore.putEncryptedString(context, PREF_NAME, "mm_code", mmCode, true);
        PreferenceStore.putEncryptedString(context, PREF_NAME, "pin", pin, true);

        if (mGlobalLoginBO != null && mGlobalLoginBO.getCustomer() != null) {

            // LOGIN + SALVATAGGIO DATA PROFILER
            Customer loggedCustomer = mGlobalLoginBO.getCustomer();
            PreferenceStore.putEncryptedString(context, PREF_NAME, "customer_name",
                    loggedCustomer.getUserfirstname(), true);
            PreferenceStore.putEncryptedString(context, PREF_NAME, "customer_last_name",
                    loggedCustomer.getUserlastname(), true);
            // Miles and expiry date are trimmed before storing; the other profile strings are
            // stored as given.
            PreferenceStore.putEncryptedString(context, PREF_NAME, "miglia",
                    loggedCustomer.getRemainingtotal().trim(), true);
            PreferenceStore.putEncryptedString(context, PREF_NAME, "data_scadenza_millemiglia",
                    loggedCustomer.getExpirationdate().trim(), true);
            PreferenceStore.putEncryptedString(context, PREF_NAME, "club",
                    loggedCustomer.getClub(), true);
            PreferenceStore.putEncryptedString(context, PREF_NAME, "gender",
                    loggedCustomer.getGender(), true);

            // Both images are derived from the club and stored unencrypted as the ints the readers take.
            int infoI = MillemigliaActivity.showInfoMessage(loggedCustomer.getClub());
            PreferenceStore.putInt2(context, PREF_NAME, "image", infoI);
            int infoAT = MillemigliaActivity.getToolbarIcon(loggedCustomer.getClub());
            PreferenceStore.putInt2(context, PREF_NAME, "image_action_bar", infoAT);

            // Uses a plain Gson rather than GsonHelper, so any Date fields in the login object are
            // written in Gson's default format, not "dd/MM/yyyy HH:mm".
            PreferenceStore.putEncryptedString(context, PREF_NAME, "DATA PROFILER", new Gson().toJson(mGlobalLoginBO), true);

        }
    }
}
