package com.quanevo.mobile.booking.fragment;

import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;

/**
 * Same shape as the second payment listener but routes to handleClick6. The TextView is bound once
 * and never replaced.
 */
public final class BookingPaymentFragmentClickListener6 implements View.OnClickListener {

	private final BookingPaymentFragment fragment;
	private final TextView textView;

	public BookingPaymentFragmentClickListener6(BookingPaymentFragment fragment, TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleClick6(fragment, textView, view);
		Callback.onClick_EXIT();
	}
}
