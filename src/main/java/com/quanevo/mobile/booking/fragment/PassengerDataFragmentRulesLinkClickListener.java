/*
 * Sends each click to PassengerDataFragment.handleRulesLinkClick for the fragment given at
 * construction, wrapped in Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentRulesLinkClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentRulesLinkClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleRulesLinkClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
