package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SearchFragmentClickListener2 implements View.OnClickListener {

	private final SearchFragment fragment;

	public SearchFragmentClickListener2(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// If handleClick2 throws, the exception leaves onClick before onClick_EXIT is called.
		SearchFragment.handleClick2(fragment, view);
		Callback.onClick_EXIT();
	}
}
