/*
 * Compares two dot-separated version strings and returns 1, -1 or 0.
 */
package com.quanevo.mobile.utils

object FirebaseUtils {
    fun compareVersions(version1: String, version2: String): Int {
        var comparisonResult = 0
        val fractions1 = version1.split(".")
        val fractions2 = version2.split(".")
        var i = 0
        for (fraction in fractions1) {
            // Parts are compared as strings in order, and the first part that differs decides the
            // result.
            if (i < fractions2.size && fraction > fractions2[i]) {
                comparisonResult = 1
                break
            } else if (i < fractions2.size && fraction < fractions2[i]) {
                comparisonResult = -1
                break
            }
            i++
        }
        // When all shared parts match, a longer version1 is greater: 1.2.1 against 1.2 gives 1.
        if (comparisonResult == 0 && fractions1.size > fractions2.size) {
            comparisonResult = 1
        }
        return comparisonResult
    }
}
