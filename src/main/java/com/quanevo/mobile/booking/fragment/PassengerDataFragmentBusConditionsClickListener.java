package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * There is one listener class per handler. This one always routes to handleBusConditionsClick, whatever view
 * was clicked.
 */
public final class PassengerDataFragmentBusConditionsClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentBusConditionsClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleBusConditionsClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
