package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Routes every click to handleOutboundBrandClick. Sharing one instance across views sends all of them there.
 */
public final class PassengerDataFragmentOutboundBrandClickListener implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentOutboundBrandClickListener(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleOutboundBrandClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
