package com.quanevo.mobile.checkin.flights

import java.util.Date

/**
 * One open flight saved as a push tag (JSON); tags older than two days are dropped.
 */
class FlightTag(var date: Date = Date())
