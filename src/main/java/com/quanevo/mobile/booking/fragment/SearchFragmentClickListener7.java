package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Bound to one fragment at construction. Clicks always route to handleClick7 regardless of view.
 */
public final class SearchFragmentClickListener7 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener7(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleClick7(fragment, view);
		Callback.onClick_EXIT();
	}
}
