package com.quanevo.mobile.booking.fragment;

import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;

/**
 * Same shape as the outbound brand info listener but routes to handleReturnBrandInfoClick. The TextView is bound once
 * and never replaced.
 */
public final class BookingPaymentFragmentReturnBrandInfoClickListener implements View.OnClickListener {

	private final BookingPaymentFragment fragment;
	private final TextView textView;

	public BookingPaymentFragmentReturnBrandInfoClickListener(BookingPaymentFragment fragment, TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingPaymentFragment.handleReturnBrandInfoClick(fragment, textView, view);
		Callback.onClick_EXIT();
	}
}
