/*
 * Forwards each click to BookingPaymentFragment.handlePayClick for the fragment stored at
 * construction, bracketed by Dynatrace's onClick_ENTER and onClick_EXIT. The listener keeps no
 * other state.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BookingPaymentFragmentPayClickListener implements View.OnClickListener {

	private final BookingPaymentFragment fragment;

	public BookingPaymentFragmentPayClickListener(BookingPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handlePayClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
