package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Wraps a RibbonTouchListener rather than a fragment. Clicks go to its static handleClick1 with
 * that listener.
 */
public final class RibbonTouchListenerClickListener1 implements View.OnClickListener {

	private final RibbonTouchListener listener;

	public RibbonTouchListenerClickListener1(RibbonTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		RibbonTouchListener.handleClick1(listener, view);
		Callback.onClick_EXIT();
	}
}
