/*
 * Passes each click to BookingPaymentFragment.handleExpiryYearClick along with the stored
 * fragment. Dynatrace's onClick_ENTER and onClick_EXIT wrap the call, and the exit is reached only
 * when the handler does not throw.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BookingPaymentFragmentExpiryYearClickListener implements View.OnClickListener {

	private final BookingPaymentFragment fragment;

	public BookingPaymentFragmentExpiryYearClickListener(BookingPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleExpiryYearClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
