/*
 * Callbacks for resending a boarding pass: a SendBoardingPassResponse on success, or failure text.
 * It extends ErrorListener.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassResponse;

public interface ResendBoardingPassListener extends ErrorListener {
    void onBoardingPassResent(SendBoardingPassResponse response);
    void onBoardingPassResendFailed(String message);
}
