package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BookingPaymentFragmentClickListener5 implements View.OnClickListener {

	private final BookingPaymentFragment fragment;

	public BookingPaymentFragmentClickListener5(BookingPaymentFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * onClick_ENTER runs before the handler and onClick_EXIT after it, bracketing the handler's
	 * work for the Dynatrace agent.
	 */
	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleClick5(fragment, view);
		Callback.onClick_EXIT();
	}
}
