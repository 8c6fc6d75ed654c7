/*
 * Sends each click to BookingPaymentFragment.handleExpiryMonthClick with the fragment stored at
 * construction and the clicked view. Dynatrace's enter and exit callbacks sit immediately before
 * and after the call.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BookingPaymentFragmentExpiryMonthClickListener implements View.OnClickListener {

	private final BookingPaymentFragment fragment;

	public BookingPaymentFragmentExpiryMonthClickListener(BookingPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleExpiryMonthClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
