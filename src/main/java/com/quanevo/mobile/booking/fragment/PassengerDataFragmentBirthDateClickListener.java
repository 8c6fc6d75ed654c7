package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Routes clicks to handleBirthDateClick with the fragment fixed at construction. The listener keeps no
 * other state.
 */
public final class PassengerDataFragmentBirthDateClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentBirthDateClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleBirthDateClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
