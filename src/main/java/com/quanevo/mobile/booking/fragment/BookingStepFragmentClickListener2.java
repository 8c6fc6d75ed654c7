/*
 * Routes each click to BookingStepFragment.handleClick2 with the stored fragment and the clicked
 * view, wrapped in Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BookingStepFragmentClickListener2 implements View.OnClickListener {

	private final BookingStepFragment fragment;

	public BookingStepFragmentClickListener2(BookingStepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingStepFragment.handleClick2(fragment, view);
		Callback.onClick_EXIT();
	}
}
