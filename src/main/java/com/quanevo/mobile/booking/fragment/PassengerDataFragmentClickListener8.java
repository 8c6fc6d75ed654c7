package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Routes every click to handleClick8. Sharing one instance across views sends all of them there.
 */
public final class PassengerDataFragmentClickListener8 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener8(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		PassengerDataFragment.handleClick8(fragment, view);
		Callback.onClick_EXIT();
	}
}
