/*
 * Wraps the single handler call in Dynatrace's enter and exit callbacks and keeps no state besides
 * the final fragment reference.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Routes every click to FlightListFragment.handleBackClick for the fragment given at construction.
 */
public final class FlightListFragmentBackClickListener implements View.OnClickListener {

	private final FlightListFragment fragment;

	public FlightListFragmentBackClickListener(FlightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Enter comes first and exit last. An exception from handleBackClick leaves onClick and
		// skips the exit call.
		Callback.onClick_ENTER(view);
		FlightListFragment.handleBackClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
