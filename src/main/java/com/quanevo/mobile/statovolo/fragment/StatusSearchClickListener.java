package com.quanevo.mobile.statovolo.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to a StatusSearchFragment handler, wrapped in Dynatrace enter and exit calls.
 */
public final class StatusSearchClickListener implements View.OnClickListener {
	private final StatusSearchFragment arg;

	public StatusSearchClickListener(StatusSearchFragment fragment) {
		this.arg = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		StatusSearchFragment._lambda$47lZsA8jAOP_nKyUb7LSMdwXkP8(this.arg, view);
		Callback.onClick_EXIT();
	}
}
