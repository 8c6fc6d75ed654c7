package com.quanevo.mobile.airports

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.base.prefs.PreferenceStore
import com.google.gson.Gson
import com.quanevo.mobile.action.AirportListRequest
import com.quanevo.mobile.callbacks.AeroportiListener
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBI
import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBO

/**
 * Refreshes the stored airport list: sends the stored list's hash, and keeps the answer when the
 * service says the list changed. Stops itself when the answer is in.
 */
class AirportsUpdateService : Service(), AeroportiListener {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val request = ListaAeroportiBI()
        request.hash = getStoredAirports(this)?.airportlist?.hash
        AirportListRequest(this, this, null).execute(request)
        return START_NOT_STICKY
    }

    override fun onAeroportiReceived(bo: ListaAeroportiBO) {
        // An unchanged list comes back without airports, so the stored one stays.
        if (bo.airportlist?.changed != "false") {
            store(this, bo)
        }
        stopSelf()
    }

    override fun onAeroportiUpdated(bo: ListaAeroportiBO?) {
        stopSelf()
    }

    override fun onServiceError(error: Error) {
        stopSelf()
    }

    companion object {
        private const val STORE = "airports"
        private const val KEY = "airport_list"

        fun store(context: Context, list: ListaAeroportiBO) {
            PreferenceStore.putString(context, STORE, KEY, Gson().toJson(list))
        }

        fun getStoredAirports(context: Context): ListaAeroportiBO? =
                PreferenceStore.getString(context, STORE, KEY, null)?.let { Gson().fromJson(it, ListaAeroportiBO::class.java) }
    }
}
