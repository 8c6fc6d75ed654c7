/*
 * Forwards each click to SearchFragment.handleOneWayClick with the stored fragment and clicked
 * view, wrapped in Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentOneWayClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentOneWayClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleOneWayClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
