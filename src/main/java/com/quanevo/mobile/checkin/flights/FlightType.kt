package com.quanevo.mobile.checkin.flights

/**
 * Kind of a check-in flight, as getFlightType classifies it: A plain, D no web check-in, E no
 * boarding pass printing, F split with another carrier, OJ round trip, S staff on board.
 */
enum class FlightType { TYPE_A, TYPE_D, TYPE_E, TYPE_F, TYPE_OJ, TYPE_S }
