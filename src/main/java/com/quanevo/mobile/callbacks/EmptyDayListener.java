/*
 * Callback delivering EmptyDayBO as received or updated, and service errors through
 * onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.EmptyDayBO;

public interface EmptyDayListener extends ErrorListener {
    void onEmptyDayReceived(EmptyDayBO bo);
    void onEmptyDayUpdated(EmptyDayBO bo);
}
