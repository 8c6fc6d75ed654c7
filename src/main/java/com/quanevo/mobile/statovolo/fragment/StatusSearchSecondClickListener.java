package com.quanevo.mobile.statovolo.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Second click listener for StatusSearchFragment, with the same Dynatrace bracketing around its
 * own handler.
 */
public final class StatusSearchSecondClickListener implements View.OnClickListener {
	private final StatusSearchFragment arg;

	public StatusSearchSecondClickListener(StatusSearchFragment fragment) {
		this.arg = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		StatusSearchFragment._lambda$93qBhyDnQjaU0oy7jnrW8V8UjSw(this.arg, view);
		Callback.onClick_EXIT();
	}
}
