package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Stateless apart from the final fragment reference, so one instance can serve several views.
 */
public final class SearchFragmentClickListener3 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener3(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleClick3(fragment, view);
		Callback.onClick_EXIT();
	}
}
