/*
 * Handles Pushwoosh push registration and the "Flights_Open" tag list. startApp registers or
 * unregisters according to a stored user setting, setTag sends the given values as that tag, and
 * fetchAndClearTags reads the tag back and drops old entries. Each tag entry is a JSON string that
 * is parsed into a FlightTag.
 */
package com.quanevo.mobile.checkin.flights

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.pushwoosh.Pushwoosh
import com.pushwoosh.exception.GetTagsException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.tags.TagsBundle
import app.base.prefs.PreferenceStore
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

/**
 * The setting defaults to true, so the app registers when the setting was never saved.
 */
fun Pushwoosh.startApp(context: Context) = if (PreferenceStore.getBoolean(context,
    "preferenze_da_notificare", "notifiche_abilitate", true)) {

    Log.d("Pushwoosh initialize", "Registering for Push Notification (QuanevoApplication)")
    Pushwoosh.getInstance().setAppId("YOUR_PUSHWOOSH_APP_ID")
    Pushwoosh.getInstance().setSenderId("YOUR_GCM_SENDER_ID")
    Pushwoosh.getInstance().registerForPushNotifications()
} else {
    Log.d("Pushwoosh initialize", "Unregistering for Push Notification (QuanevoApplication)")
    Pushwoosh.getInstance().unregisterForPushNotifications()
}


internal fun Pushwoosh.fetchAndClearTags(): List<String> {
    val tags = mutableListOf<String>()
    Pushwoosh.getInstance().getTags(object : Callback<TagsBundle, GetTagsException> {
        override fun process(result: Result<TagsBundle, GetTagsException>) {
            tags += result.data?.getList("Flights_Open") ?: ArrayList()
        }
    })
    val mapper = ObjectMapper()
    val currentDate = Calendar.getInstance()
    // The cutoff is now minus two calendar days at the same time of day. For example, at 10:00 on
    // the 5th, any entry dated before 10:00 on the 3rd is removed.
    currentDate.add(Calendar.DATE, -2)
    val weekBackDate = currentDate.time
    // Drops tags dated before two days ago
    val iterator = tags.iterator()
    while (iterator.hasNext()) {
        // An entry that is not valid FlightTag JSON makes readValue throw, which ends the whole
        // fetch.
        val flightTag = mapper.readValue(iterator.next(), FlightTag::class.java)
        if(flightTag.date.before(weekBackDate)) {
            iterator.remove()
        }
    }
    return tags
}


internal fun Pushwoosh.setTag(vararg params: String) {
    // All values go as one list under the single key, so a call with no arguments sends an empty
    // list.
    val map = hashMapOf("Flights_Open" to params.toList()) as Map<String, List<String>>
    val jsonObject = JSONObject(map)
    this.sendTags(TagsBundle.Builder().putAll(jsonObject).build())
}
