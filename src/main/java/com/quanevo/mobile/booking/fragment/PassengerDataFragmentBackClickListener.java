/*
 * Sends each click to PassengerDataFragment.handleBackClick with the stored fragment and clicked
 * view, bracketed by Dynatrace's onClick_ENTER and onClick_EXIT.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentBackClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentBackClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleBackClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
