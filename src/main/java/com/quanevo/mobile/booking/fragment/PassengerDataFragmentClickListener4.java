package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * There is one listener class per handler. This one always routes to handleClick4, whatever view
 * was clicked.
 */
public final class PassengerDataFragmentClickListener4 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener4(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleClick4(fragment, view);
		Callback.onClick_EXIT();
	}
}
