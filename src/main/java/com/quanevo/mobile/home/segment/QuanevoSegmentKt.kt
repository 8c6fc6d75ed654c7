/*
 * True when the flight code's first two characters match either listed prefix.
 */
package com.quanevo.mobile.home.segment

import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Flight

fun Flight.isQuanevoSegment() = this.code.substring(0, 2) in listOf("AZ", "CT")
