/*
 * Outcomes of saving a boarding pass: a parsed SaveBoardingPassResponse, or a failure message
 * string.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.SaveBoardingPassResponse;

public interface SaveBoardingPassListener extends ErrorListener {
    void onBoardingPassSaved(SaveBoardingPassResponse response);
    void onBoardingPassSaveFailed(String message);
}
