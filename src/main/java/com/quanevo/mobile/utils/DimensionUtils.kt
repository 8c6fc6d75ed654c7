package com.quanevo.mobile.utils

import android.content.res.Resources

object DimensionUtils {

    /**
     * Density-independent pixels to pixels on this device's screen.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
