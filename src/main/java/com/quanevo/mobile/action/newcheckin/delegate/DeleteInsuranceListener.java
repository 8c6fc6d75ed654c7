/*
 * Two outcomes for an insurance deletion: a parsed DeleteInsuranceResponse, or a message
 * describing the failure.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceResponse;

public interface DeleteInsuranceListener extends ErrorListener {
    void onInsuranceDeleted(DeleteInsuranceResponse response);
    void onDeleteInsuranceFailed(String message);
}
