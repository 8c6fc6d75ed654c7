package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Routes every click to FlightListFragment.handleClick1 for the fragment given at construction.
 */
public final class FlightListFragmentClickListener1 implements View.OnClickListener {

	private final FlightListFragment fragment;

	public FlightListFragmentClickListener1(FlightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		FlightListFragment.handleClick1(fragment, view);
		Callback.onClick_EXIT();
	}
}
