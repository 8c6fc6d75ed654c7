/*
 * Callback taking SendCardMMToWalletBO through onSendCardReceived and onSendCardUpdated, plus
 * inherited onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.login.SendCardMMToWalletBO;

public interface SendCardMMToWalletListener extends ErrorListener {
    void onSendCardReceived(SendCardMMToWalletBO bo);
    void onSendCardUpdated(SendCardMMToWalletBO bo);
}
