/*
 * Routes each click to SearchFragment.handleDepartureDateClick for the fragment captured at
 * construction, between Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentDepartureDateClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentDepartureDateClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleDepartureDateClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
