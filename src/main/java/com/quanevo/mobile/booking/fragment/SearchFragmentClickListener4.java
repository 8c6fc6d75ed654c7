package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentClickListener4 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener4(SearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The Dynatrace enter and exit calls bracket the handler so its work is tied to this click.
	 */
	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleClick4(fragment, view);
		Callback.onClick_EXIT();
	}
}
