/*
 * Single error callback; Error is the imported model class, not java.lang.Error.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.Error;

public interface ErrorListener {
    void onServiceError(Error error);
}
