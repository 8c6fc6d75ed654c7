/*
 * Forwards each click to the card-month handler of the PrivateInfoFragment given at construction,
 * wrapped in Dynatrace Callback enter and exit calls.
 */
package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PrivateInfoFragmentCardMonthClickListener implements View.OnClickListener {
    private final PrivateInfoFragment fragment;

    public PrivateInfoFragmentCardMonthClickListener(PrivateInfoFragment privateInfoFragment) {
        this.fragment = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // Enter is recorded before the handler runs, and exit is recorded only after it returns.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.onCardMonthClick(this.fragment, view);
        Callback.onClick_EXIT();
    }
}
