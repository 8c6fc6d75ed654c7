// Stand-in for the root-detection helper (not served here): hands on to RootBeer (com.scottyab:rootbeer-lib) over the context the application sets.
package com.rootcheck.detection

import android.content.Context
import com.scottyab.rootbeer.RootBeer

object RootDetector {

    var enabled: Boolean = false

    var context: Context? = null

    fun isDeviceRooted(): Boolean {
        val ctx = context ?: return false
        return enabled && RootBeer(ctx).isRooted
    }
}
