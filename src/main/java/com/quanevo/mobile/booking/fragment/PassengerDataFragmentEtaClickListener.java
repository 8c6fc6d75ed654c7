package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentEtaClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentEtaClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// onClick_EXIT runs only if handleEtaClick returns normally. A thrown exception bypasses it.
		PassengerDataFragment.handleEtaClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
