/*
 * Click listener that hands each click on its view, with its fragment, to
 * StatusSearchFragment.handleSearchClick, between the Callback enter and exit hooks.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class StatusSearchClickListener implements View.OnClickListener {
	private final StatusSearchFragment fragment;

	public StatusSearchClickListener(StatusSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		StatusSearchFragment.handleSearchClick(this.fragment, view);
		Callback.onClick_EXIT();
	}
}
