/*
 * Declares nothing beyond ErrorListener's onServiceError, so implementers handle only service
 * errors.
 */
package com.quanevo.mobile.callbacks;

public interface GenericErrorListener extends ErrorListener {
    
}
