/*
 * Sending a boarding pass reports either a SendBoardingPassResponse or a failure message string.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassResponse;

public interface SendBoardingPassListener extends ErrorListener {
    void onBoardingPassSent(SendBoardingPassResponse response);
    void onBoardingPassSendFailed(String message);
}
