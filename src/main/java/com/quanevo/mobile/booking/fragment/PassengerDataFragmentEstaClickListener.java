/*
 * Sends every click, whatever the view, to PassengerDataFragment.handleEstaClick with the fragment
 * given at construction, wrapped between Callback's enter and exit calls.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentEstaClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentEstaClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleEstaClick(fragment, view);
		// Runs only when handleEstaClick returns normally; an exception leaves onClick before
		// reaching it.
		Callback.onClick_EXIT();
	}
}
