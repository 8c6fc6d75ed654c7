package com.quanevo.mobile.booking.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dynatrace.android.callback.Callback;

/**
 * Mirrors the outbound summary listener's captured fields but dispatches to handleReturnSummaryClick. The index and views are
 * bound at construction and cannot change afterwards.
 */
public final class BookingPaymentFragmentReturnSummaryClickListener implements View.OnClickListener {

	private final ConstraintLayout container;
	private final ImageView icon;
	private final View firstView;
	private final View secondView;
	private final View thirdView;
	private final View fourthView;
	private final View fifthView;
	private final View sixthView;
	private final View seventhView;
	private final int index;

	public BookingPaymentFragmentReturnSummaryClickListener(ConstraintLayout container, ImageView icon, View firstView, View secondView, View thirdView, View fourthView, View fifthView, View sixthView, View seventhView, int index) {
		this.container = container;
		this.icon = icon;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.fourthView = fourthView;
		this.fifthView = fifthView;
		this.sixthView = sixthView;
		this.seventhView = seventhView;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// The compiler does not check argument order for same-typed Views. It must match
		// handleReturnSummaryClick's parameter order.
		BookingPaymentFragment.handleReturnSummaryClick(container, icon, firstView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView, index, view);
		Callback.onClick_EXIT();
	}
}
