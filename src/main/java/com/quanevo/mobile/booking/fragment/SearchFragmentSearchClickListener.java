/*
 * Forwards each click to SearchFragment.handleSearchClick with the stored fragment and clicked
 * view, inside Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentSearchClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentSearchClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleSearchClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
