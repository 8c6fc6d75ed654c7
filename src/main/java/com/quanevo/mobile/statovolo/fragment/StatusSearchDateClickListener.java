package com.quanevo.mobile.statovolo.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Date field click listener for StatusSearchFragment, with the same Dynatrace bracketing around its
 * own handler.
 */
public final class StatusSearchDateClickListener implements View.OnClickListener {
	private final StatusSearchFragment fragment;

	public StatusSearchDateClickListener(StatusSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		StatusSearchFragment.handleDateClick(this.fragment, view);
		Callback.onClick_EXIT();
	}
}
