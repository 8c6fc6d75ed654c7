package com.quanevo.mobile.checkin.ancillary

/**
 * The services a check-in passenger can add: extra bags, fast track, lounge, insurance, a paid
 * seat, or anything else the cart holds.
 */
enum class AncillaryServices {
    BAGAGLIO, FAST_TRACK, LOUNGE, ASSICURAZIONE, COMFORT_SEAT, GENERIC
}
