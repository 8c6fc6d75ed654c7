/*
 * Forwards each click to DatiPasseggeriFragment.handleContinueClick for the fragment bound at
 * construction, between Dynatrace's onClick_ENTER and onClick_EXIT calls, so the handler's work is
 * recorded as part of the click.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DatiPasseggeriFragmentContinueClickListener implements View.OnClickListener {

	private final DatiPasseggeriFragment fragment;

	public DatiPasseggeriFragmentContinueClickListener(DatiPasseggeriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// An exception from handleContinueClick escapes onClick and skips the onClick_EXIT call.
		DatiPasseggeriFragment.handleContinueClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
