package com.quanevo.mobile.utils

import android.content.Context
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.BoardingPass
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The boarding passes saved on the device: the current store groups them by PNR and then by
 * segment; the old store kept one flat list.
 */
class BPUtils(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun fetchNewVersionPasses(): MutableMap<String, HashMap<String, List<BoardingPass>>> =
        prefs.getString(NEW_PASSES, null)?.let {
            Gson().fromJson<HashMap<String, HashMap<String, List<BoardingPass>>>>(it, object : TypeToken<HashMap<String, HashMap<String, List<BoardingPass>>>>() {}.type)
        } ?: HashMap()

    fun fetchOldVersionPasses(): MutableList<BoardingPass>? =
        prefs.getString(BoardingPass.BOARDINGPASS, null)?.let {
            Gson().fromJson<ArrayList<BoardingPass>>(it, object : TypeToken<ArrayList<BoardingPass>>() {}.type)
        }

    /** Adds the passes, each replacing a saved one of the same passenger and segment. */
    fun savePasses(passes: List<BoardingPass>) {
        val all = fetchNewVersionPasses()
        passes.forEach { pass ->
            val segments = all.getOrPut(pass.pnr) { HashMap() }
            segments[pass.segment] = (segments[pass.segment] ?: emptyList()).filter { it.passengerId != pass.passengerId } + pass
        }
        prefs.edit().putString(NEW_PASSES, Gson().toJson(all)).apply()
    }

    /** Deletes the passes from both stores. */
    fun removePasses(passes: List<BoardingPass>) {
        val all = fetchNewVersionPasses()
        passes.forEach { pass ->
            all[pass.pnr]?.let { segments ->
                segments[pass.segment] = (segments[pass.segment] ?: emptyList()).filter { it.passengerId != pass.passengerId }
                segments.values.removeAll { it.isEmpty() }
                if (segments.isEmpty()) all.remove(pass.pnr)
            }
        }
        val old = fetchOldVersionPasses()?.filter { kept -> passes.none { it.pnr == kept.pnr && it.passengerId == kept.passengerId } }
        prefs.edit().putString(NEW_PASSES, Gson().toJson(all)).putString(BoardingPass.BOARDINGPASS, old?.let { Gson().toJson(it) }).apply()
    }

    companion object {
        private const val PREFS = "boarding_passes"
        private const val NEW_PASSES = "boarding_passes_by_pnr"
    }
}
