/*
 * Callback taking LoginBO as received or updated, plus onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.login.LoginBO;

public interface LoginListener extends ErrorListener {
    void onLoginReceived(LoginBO bo);
    void onLoginUpdated(LoginBO bo);
}
