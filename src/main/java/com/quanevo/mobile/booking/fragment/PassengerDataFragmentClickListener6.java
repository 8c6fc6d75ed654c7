package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * The fragment is bound at construction and final, so one instance always targets the same
 * fragment.
 */
public final class PassengerDataFragmentClickListener6 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener6(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleClick6(fragment, view);
		Callback.onClick_EXIT();
	}
}
