package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentClickListener2 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener2(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// An exception from handleClick2 propagates out of onClick and skips the onClick_EXIT
		// call.
		PassengerDataFragment.handleClick2(fragment, view);
		Callback.onClick_EXIT();
	}
}
