/*
 * Forwards clicks to BookingPaymentFragment.handleOutboundBrandInfoClick with the fragment and
 * TextView captured at construction plus the clicked view, inside Dynatrace's enter and exit
 * callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;

public final class BookingPaymentFragmentOutboundBrandInfoClickListener implements View.OnClickListener {

	private final BookingPaymentFragment fragment;
	/**
	 * Final, so the handler always gets the TextView supplied at construction, not the clicked
	 * view.
	 */
	private final TextView textView;

	public BookingPaymentFragmentOutboundBrandInfoClickListener(BookingPaymentFragment fragment, TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleOutboundBrandInfoClick(fragment, textView, view);
		Callback.onClick_EXIT();
	}
}
