package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to the fragment's static handler. The fragment stays reachable while any view
 * holds this listener.
 */
public final class BookingPaymentFragmentClickListener1 implements View.OnClickListener {

	private final BookingPaymentFragment fragment;

	public BookingPaymentFragmentClickListener1(BookingPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleClick1(fragment, view);
		Callback.onClick_EXIT();
	}
}
