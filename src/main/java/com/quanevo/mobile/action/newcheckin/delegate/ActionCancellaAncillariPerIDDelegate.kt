package com.quanevo.mobile.action.newcheckin.delegate

/**
 * The name AncillaryController gives ClearAncillariesListener.
 */
typealias ActionCancellaAncillariPerIDDelegate = ClearAncillariesListener
