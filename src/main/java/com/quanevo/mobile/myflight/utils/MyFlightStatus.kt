package com.quanevo.mobile.myflight.utils

/** Outcome of a my-flights search, as tracked: found, failed, or not searched (added from check-in). */
enum class MyFlightStatus { OK, KO, UNKNOWN }
