package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Holds the fragment it was built with. Every click goes to handleClick1 for that fragment.
 */
public final class SearchFragmentClickListener1 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener1(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleClick1(fragment, view);
		Callback.onClick_EXIT();
	}
}
