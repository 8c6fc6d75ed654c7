package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentClickListener3 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener3(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Called on the UI thread. The handler runs between Dynatrace's enter and exit calls.
	 */
	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleClick3(fragment, view);
		Callback.onClick_EXIT();
	}
}
