/*
 * Forwards each click to PassengerDataFragment.handleAddCouponClick for the fragment given at
 * construction, between Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentAddCouponClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentAddCouponClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleAddCouponClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
