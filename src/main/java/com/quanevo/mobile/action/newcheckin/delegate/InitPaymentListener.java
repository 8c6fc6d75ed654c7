/*
 * Payment initialisation has three callbacks: a parsed InitPaymentResponse, a separate
 * Payment3DSResponse, or a failure message. It extends ErrorListener.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.InitPaymentResponse;
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.Payment3DSResponse;

public interface InitPaymentListener extends ErrorListener {
    void onPaymentInitialized(InitPaymentResponse response);
    void onPayment3DSReceived(Payment3DSResponse response);
    void onPaymentFailed(String message);
}
