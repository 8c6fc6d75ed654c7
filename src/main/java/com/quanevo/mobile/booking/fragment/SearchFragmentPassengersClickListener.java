package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Bound to one fragment at construction. Clicks always route to handlePassengersClick regardless of view.
 */
public final class SearchFragmentPassengersClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentPassengersClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handlePassengersClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
