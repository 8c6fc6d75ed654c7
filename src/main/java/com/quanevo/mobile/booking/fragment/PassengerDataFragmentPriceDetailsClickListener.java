/*
 * Routes each click to PassengerDataFragment.handlePriceDetailsClick for the fragment captured at
 * construction. Dynatrace's enter and exit callbacks wrap the call.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentPriceDetailsClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentPriceDetailsClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handlePriceDetailsClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
