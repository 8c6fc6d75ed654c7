/*
 * Forwards each click to PassengerDataFragment.handleSecureFlightClick with the fragment stored at
 * construction and the clicked view. Dynatrace's onClick_ENTER and onClick_EXIT surround the call.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentSecureFlightClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentSecureFlightClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleSecureFlightClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
