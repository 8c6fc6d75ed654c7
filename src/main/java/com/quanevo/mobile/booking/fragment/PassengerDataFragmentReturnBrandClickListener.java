/*
 * Forwards each click to PassengerDataFragment.handleReturnBrandClick with the stored fragment and
 * clicked view. Dynatrace's onClick_ENTER and onClick_EXIT bracket the call.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentReturnBrandClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentReturnBrandClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleReturnBrandClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
