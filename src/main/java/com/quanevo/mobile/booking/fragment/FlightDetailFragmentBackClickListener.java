package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards each click to FlightDetailFragment.handleBackClick, keeping the fragment reachable while
 * the listener is attached.
 */
public final class FlightDetailFragmentBackClickListener implements View.OnClickListener {

	private final FlightDetailFragment fragment;

	public FlightDetailFragmentBackClickListener(FlightDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		FlightDetailFragment.handleBackClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
