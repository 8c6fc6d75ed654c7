package com.quanevo.mobile.home.activity

import com.quanevo.mobile.checkin.PNRFilterDelegate

/**
 * Hands the check-in availability of a search from the check-in tab to its response manager.
 */
object CheckinSelectionHolder {

    val filterDelegate: PNRFilterDelegate?
        get() = HomeActivityStore.responseManager?.let { manager ->
            object : PNRFilterDelegate {
                override fun onCheckinAvailable(searchType: String?) = manager.handleCheckinAvailable(searchType)
                override fun onCheckinNotAvailable(textMsg: String, webLink: String?, negativeBtn: Boolean) =
                    manager.handleCheckinNotAvailable(textMsg, webLink, negativeBtn)
            }
        }
}
