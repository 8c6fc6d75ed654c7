package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentClickListener12 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener12(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// There is no try/finally around the handler, so an exception here leaves onClick_EXIT
		// uncalled.
		PassengerDataFragment.handleClick12(fragment, view);
		Callback.onClick_EXIT();
	}
}
