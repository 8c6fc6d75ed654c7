package com.quanevo.mobile.checkin.cart

import android.util.Log

/**
 * Notes each check-in result screen shown, in the device log.
 */
object CheckinScreens {
    fun onScreenCreated() {
        Log.d("CheckinScreens", "check-in result screen created")
    }
}
