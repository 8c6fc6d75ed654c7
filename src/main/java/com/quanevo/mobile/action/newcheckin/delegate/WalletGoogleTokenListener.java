/*
 * Callbacks for a wallet token request: a parsed WalletGoogleTokenResponse, or a failure message
 * string.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken.WalletGoogleTokenResponse;

public interface WalletGoogleTokenListener extends ErrorListener {
    void onWalletTokenReceived(WalletGoogleTokenResponse response);
    void onWalletTokenFailed(String message);
}
