package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentClickListener8 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener8(SearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Called on the UI thread. handleClick8 runs between the Dynatrace enter and exit calls.
	 */
	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleClick8(fragment, view);
		Callback.onClick_EXIT();
	}
}
