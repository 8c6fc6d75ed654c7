package com.quanevo.mobile.utils

/**
 * Callback for the user's app rating choice.
 */
interface RatingCallback {
    /**
     * isRate carries the user's choice from the rating prompt.
     */
    fun onRateClick(isRate: Boolean)
}
