/*
 * Click listener that hands each click on its view, with its fragment, to
 * TimetableFragment.handleBookRouteClick, between the Callback enter and exit hooks.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class TimetableBookRouteClickListener implements View.OnClickListener {
	private final TimetableFragment fragment;

	public TimetableBookRouteClickListener(TimetableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		TimetableFragment.handleBookRouteClick(this.fragment, view);
		Callback.onClick_EXIT();
	}
}
