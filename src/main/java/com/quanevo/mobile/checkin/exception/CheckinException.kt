package com.quanevo.mobile.checkin.exception

/**
 * Thrown by CheckinResponseManager once it has shown a search error, to stop the success path.
 */
class CheckinException : Exception()
