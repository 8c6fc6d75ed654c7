package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Keeps only the final fragment reference, so sharing an instance across views sends all their
 * clicks to handleClick9.
 */
public final class SearchFragmentClickListener9 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener9(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleClick9(fragment, view);
		Callback.onClick_EXIT();
	}
}
