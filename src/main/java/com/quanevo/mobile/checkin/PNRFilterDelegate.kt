package com.quanevo.mobile.checkin

/**
 * Told by CheckInDataFlowHelper whether the searched booking can go on to check-in.
 */
interface PNRFilterDelegate {
    fun onCheckinAvailable(searchType: String?)
    fun onCheckinNotAvailable(textMsg: String, webLink: String?, negativeBtn: Boolean)
}
