/*
 * Marks a passenger as staff when employee or seatmapDenied is true.
 */
package com.quanevo.mobile.checkin.flights

import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger

internal fun Passenger.isStaff() = employee == true || seatmapDenied == true
