package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.checkin.setInsurance.SetInsuranceResponse;

/**
 * The check-in screens' form of SetInsuranceListener: its callbacks reach the handle* pair.
 */
public interface ActionSetInsuranceDelegate extends SetInsuranceListener, ActionBaseDelegate {

    void handleSetInsuranceSuccess(SetInsuranceResponse response);

    void handleSetInsuranceFailure(String errorBody);

    @Override
    default void onInsuranceSet(SetInsuranceResponse response) {
        handleSetInsuranceSuccess(response);
    }

    @Override
    default void onInsuranceFailed(String message) {
        handleSetInsuranceFailure(message);
    }
}
