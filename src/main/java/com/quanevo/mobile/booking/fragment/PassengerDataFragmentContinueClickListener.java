package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentContinueClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentContinueClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// An exception from handleContinueClick propagates out of onClick and skips the onClick_EXIT
		// call.
		PassengerDataFragment.handleContinueClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
