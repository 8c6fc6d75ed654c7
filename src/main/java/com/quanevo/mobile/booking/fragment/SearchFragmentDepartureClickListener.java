package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Holds the fragment it was built with. Every click goes to handleDepartureClick for that fragment.
 */
public final class SearchFragmentDepartureClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentDepartureClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleDepartureClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
