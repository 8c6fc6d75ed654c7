/*
 * Decides, on each call to showRatingDialog, whether to ask the user to rate the app, using three
 * values kept in the default shared preferences: a call counter, the time the dialog was last
 * shown and the app version it was last shown for. When all conditions hold, it stores the current
 * time and version, resets the counter to zero and shows a dialog that cannot be cancelled.
 * Otherwise it only saves the incremented counter. The yes button reports true to the callback and
 * opens the store page, and the no button reports false.
 */
package com.quanevo.mobile.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.quanevo.mobile.R
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RatingManager(private val mContext: Context,
                    private val ratingCallback: RatingCallback) {
    private val lastRatingTimestampKey = "LAST_RATING_DIALOG_TIMESTAMP"
    private val lastRatingVersionKey = "LAST_RATING_VERSION_NAME"
    /**
     * Whole days that must pass since the last dialog; toDays truncates and the check is strictly
     * greater-than, so 30.9 days counts as 30 and fails, and at least 31 full days are needed.
     */
    private val dayDiffRating = 30
    private val counterRatingKey = "COUNTER_RATING"
    /**
     * Calls needed, counting the current one: with 4 stored, this call raises it to 5 and passes.
     */
    private val minCounterRating = 5

    fun showRatingDialog() {
        val lastRatingDialogDate = PreferenceManager.getDefaultSharedPreferences(mContext)
            .getLong(lastRatingTimestampKey, 0)
        val lastRatingVersion = PreferenceManager.getDefaultSharedPreferences(mContext)
            .getString(lastRatingVersionKey, "")
        var currentCounter = PreferenceManager.getDefaultSharedPreferences(mContext)
            .getInt(counterRatingKey, 0)
        var currentVersion = ""
        // If the package lookup fails, the error is printed and currentVersion keeps its initial
        // value.
        try {
            val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            currentVersion = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Aumenta il counter di 1
        currentCounter++

        val diff = TimeUnit.MILLISECONDS
            .toDays(Calendar.getInstance().timeInMillis -
                    lastRatingDialogDate)

        // Se il counter dei lanci ha raggiunto minCounterRating, il rating non è mai stato
        // mostrato oppure è stato mostrato più di dayDiffRating giorni fa,
        // e la versione attuale è diversa da quella dell'ultimo rating mostrato,
        // mostra la dialog di rating
        if (currentCounter >= minCounterRating &&
            (lastRatingDialogDate == 0L || diff > dayDiffRating) &&
            currentVersion != lastRatingVersion) {
            // Aggiorna i rating
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong(
                lastRatingTimestampKey,
                Calendar.getInstance().timeInMillis
            ).apply()
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(
                lastRatingVersionKey, currentVersion
                ).apply()

            // Aggiorna il counter
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(
                counterRatingKey, 0
            ).apply()

            // Apri la dialog
            val dialogView = LayoutInflater.from(mContext).inflate(R.layout.rating_dialog_layout, null, false)
            val dialogBuilder = AlertDialog.Builder(mContext)
            // Not cancellable, so back presses and outside touches are ignored and the user must
            // pick one of the two buttons.
            dialogBuilder.setCancelable(false).setView(dialogView)
            val dialog: AlertDialog = dialogBuilder.create()
            dialog.show()

            // The listeners are attached after show, and the callback runs before the store is
            // opened.
            dialogView.findViewById<Button>(R.id.btn_si).setOnClickListener {
                ratingCallback.onRateClick(true)
                dialog.dismiss()
                openRating()
            }
            dialogView.findViewById<Button>(R.id.btn_no).setOnClickListener {
                ratingCallback.onRateClick(false)
                dialog.dismiss()
            }
        } else {
            // Aggiorna il counter dei lanci
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(
                counterRatingKey, currentCounter
            ).apply()
        }
    }

    /**
     * Tries the market: scheme first and falls back to the Play Store web address when no activity
     * can handle it.
     */
    private fun openRating() {
        try {
            mContext.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + "com.quanevo.mobile")))
        } catch (anfe: ActivityNotFoundException) {
            mContext.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" +
                        "com.quanevo.mobile")))
        }
    }
}
