package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentReturnDateClickListener implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentReturnDateClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// An exception from handleReturnDateClick propagates out, and the matching onClick_EXIT call is
		// skipped.
		SearchFragment.handleReturnDateClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
