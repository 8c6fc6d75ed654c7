package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentYouthClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentYouthClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Called on the UI thread. handleYouthClick runs between the Dynatrace enter and exit calls.
	 */
	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleYouthClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
