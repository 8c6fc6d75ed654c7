package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards each click to FlightDetailFragment.handleClick1, keeping the fragment reachable while
 * the listener is attached.
 */
public final class FlightDetailFragmentClickListener1 implements View.OnClickListener {

	private final FlightDetailFragment fragment;

	public FlightDetailFragmentClickListener1(FlightDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		FlightDetailFragment.handleClick1(fragment, view);
		Callback.onClick_EXIT();
	}
}
