package com.quanevo.mobile.utils

import android.content.Context

/**
 * The check-in search's names for the stored MilleMiglia code, last name and booking details.
 */
object AZPacSharedPrefsHelper {

    fun getCustomerCode(context: Context?): String = UserPreferences.getMmCode(context)

    fun getCustomerLastName(context: Context?): String = UserPreferences.getCustomerLastName(context)

    fun getPassengerBookingInfo(context: Context?, key: String): String? = UserPreferences.getPassengerBookingInfo(context, key)
}
