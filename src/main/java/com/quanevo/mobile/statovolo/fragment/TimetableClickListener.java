package com.quanevo.mobile.statovolo.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to the TimetableFragment handler, wrapped in Dynatrace enter and exit calls.
 */
public final class TimetableClickListener implements View.OnClickListener {
	private final TimetableFragment arg;

	public TimetableClickListener(TimetableFragment fragment) {
		this.arg = fragment;
	}

	@Override
	public final void onClick(View view) {
		// ENTER must come before the handler and EXIT after it so the monitoring brackets the
		// click.
		Callback.onClick_ENTER(view);
		TimetableFragment._lambda$JgR_LdoQ6I9xVCc_64kNWGipMpA(this.arg, view);
		Callback.onClick_EXIT();
	}
}
