package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.GetInsuranceResponse;

/**
 * The check-in screens' form of GetInsuranceListener: its callbacks reach the handle* pair.
 */
public interface ActionGetInsuranceDelegate extends GetInsuranceListener, ActionBaseDelegate {

    void handleGetInsuranceSuccess(GetInsuranceResponse response);

    void handleGetInsuranceFailure(String errorBody);

    @Override
    default void onInsuranceLoaded(GetInsuranceResponse response) {
        handleGetInsuranceSuccess(response);
    }

    @Override
    default void onGetInsuranceFailed(String message) {
        handleGetInsuranceFailure(message);
    }
}
