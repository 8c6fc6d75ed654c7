/*
 * Callback taking PingBO as received or updated, plus onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.ping.PingBO;

public interface PingListener extends ErrorListener {
    void onPingReceived(PingBO bo);
    void onPingUpdated(PingBO bo);
}
