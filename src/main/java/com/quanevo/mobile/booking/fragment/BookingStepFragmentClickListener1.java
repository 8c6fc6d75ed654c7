/*
 * Forwards each click to BookingStepFragment.handleClick1 with the fragment given at construction
 * and the clicked view, wrapped in Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BookingStepFragmentClickListener1 implements View.OnClickListener {

	private final BookingStepFragment fragment;

	public BookingStepFragmentClickListener1(BookingStepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		BookingStepFragment.handleClick1(fragment, view);
		Callback.onClick_EXIT();
	}
}
