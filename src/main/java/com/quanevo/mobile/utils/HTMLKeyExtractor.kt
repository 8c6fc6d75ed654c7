/*
 * Returns the text between quotes after the first value=" that follows id in the HTML. If id or
 * the marker is missing, it returns an empty string.
 */
package com.quanevo.mobile.utils

object HTMLKeyExtractor {
    fun getValue(html: String, id: String): String {
        if (html.contains(id)) {
            val start = html.indexOf(id)
            val markerIndex = html.indexOf("value=\"", start)
            if (markerIndex < 0) return ""
            val startValue = markerIndex + 7
            val end = html.indexOf("\"", startValue)
            return html.substring(startValue, end)
        }
        return ""
    }
}
