/*
 * Sends each click to SearchFragment.handleRoundTripClick for the fragment given at construction,
 * bracketed by Dynatrace's onClick_ENTER and onClick_EXIT.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentRoundTripClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentRoundTripClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleRoundTripClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
