package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentClickListener5 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener5(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// The clicked view goes to the handler as passed. A null view is not checked here.
		PassengerDataFragment.handleClick5(fragment, view);
		Callback.onClick_EXIT();
	}
}
