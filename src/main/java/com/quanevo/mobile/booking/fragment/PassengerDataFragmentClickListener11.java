package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Routes clicks to handleClick11 with the fragment fixed at construction. The listener keeps no
 * other state.
 */
public final class PassengerDataFragmentClickListener11 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener11(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleClick11(fragment, view);
		Callback.onClick_EXIT();
	}
}
