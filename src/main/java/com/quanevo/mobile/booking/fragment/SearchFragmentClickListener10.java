package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentClickListener10 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener10(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// The enter call has to precede the handler so its work is counted within this click.
		SearchFragment.handleClick10(fragment, view);
		Callback.onClick_EXIT();
	}
}
