package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Holds a strong reference to the fragment, which stays reachable while any view keeps this
 * listener.
 */
public final class PassengerDataFragmentClickListener9 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener9(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleClick9(fragment, view);
		Callback.onClick_EXIT();
	}
}
