package com.quanevo.mobile.utils

/**
 * The check-in search's name for the fingerprint data helpers.
 */
typealias FingerPrintHelper = PassengerInfoUtils
