/*
 * Callback delivering ECouponBO as received or updated, with onServiceError inherited from
 * ErrorListener.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista.ECouponBO;

public interface ECouponListener extends ErrorListener {
    void onECouponReceived(ECouponBO bo);
    void onECouponUpdated(ECouponBO bo);
}
