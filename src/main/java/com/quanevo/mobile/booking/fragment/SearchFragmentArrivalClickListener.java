/*
 * Sends every click on the view it is attached to into SearchFragment.handleArrivalClick for the
 * fragment given at construction, between Dynatrace onClick_ENTER and onClick_EXIT.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentArrivalClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentArrivalClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// If handleArrivalClick throws, the exception leaves onClick before onClick_EXIT is called.
		SearchFragment.handleArrivalClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
