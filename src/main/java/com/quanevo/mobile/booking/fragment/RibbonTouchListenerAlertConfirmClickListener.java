package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Wraps a RibbonTouchListener rather than a fragment. Clicks go to its static handleAlertConfirmClick with
 * that listener.
 */
public final class RibbonTouchListenerAlertConfirmClickListener implements View.OnClickListener {

	private final RibbonTouchListener listener;

	public RibbonTouchListenerAlertConfirmClickListener(RibbonTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		RibbonTouchListener.handleAlertConfirmClick(listener, view);
		Callback.onClick_EXIT();
	}
}
