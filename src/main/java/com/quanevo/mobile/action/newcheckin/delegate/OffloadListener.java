/*
 * Offload results arrive as an OffloadResponse together with a boolean flag, or as a failure
 * message.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.offload.OffloadResponse;

public interface OffloadListener extends ErrorListener {
    void onOffloaded(OffloadResponse response, boolean flag);
    void onOffloadFailed(String message);
}
