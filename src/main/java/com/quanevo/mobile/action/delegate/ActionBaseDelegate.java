package com.quanevo.mobile.action.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.Error;

/**
 * The screens' name for ErrorListener: a failure with no reply to read (no network) reaches
 * onConnectionError.
 */
public interface ActionBaseDelegate extends ErrorListener {

    void onConnectionError(Error error);

    @Override
    default void onServiceError(Error error) {
        onConnectionError(error);
    }
}
