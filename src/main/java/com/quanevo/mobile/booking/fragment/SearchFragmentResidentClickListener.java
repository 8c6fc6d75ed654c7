package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Keeps only the final fragment reference, so sharing an instance across views sends all their
 * clicks to handleResidentClick.
 */
public final class SearchFragmentResidentClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentResidentClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		SearchFragment.handleResidentClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
