package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceResponse;

/**
 * The check-in screens' form of DeleteInsuranceListener: its callbacks reach the handle* pair.
 */
public interface ActionDeleteInsuranceDelegate extends DeleteInsuranceListener, ActionBaseDelegate {

    void handleDeleteInsuranceSuccess(DeleteInsuranceResponse response);

    void handleDeleteInsuranceFailure(String errorBody);

    @Override
    default void onInsuranceDeleted(DeleteInsuranceResponse response) {
        handleDeleteInsuranceSuccess(response);
    }

    @Override
    default void onDeleteInsuranceFailed(String message) {
        handleDeleteInsuranceFailure(message);
    }
}
