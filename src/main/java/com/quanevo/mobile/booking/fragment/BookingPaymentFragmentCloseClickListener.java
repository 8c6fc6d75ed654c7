/*
 * Forwards each click to BookingPaymentFragment.handleCloseClick for the fragment given at
 * construction, between Dynatrace's onClick_ENTER and onClick_EXIT. The exit call runs only if the
 * handler returns normally.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BookingPaymentFragmentCloseClickListener implements View.OnClickListener {

	private final BookingPaymentFragment fragment;

	public BookingPaymentFragmentCloseClickListener(BookingPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleCloseClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
