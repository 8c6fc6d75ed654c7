package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentClickListener6 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener6(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// An exception from handleClick6 propagates out, and the matching onClick_EXIT call is
		// skipped.
		SearchFragment.handleClick6(fragment, view);
		Callback.onClick_EXIT();
	}
}
