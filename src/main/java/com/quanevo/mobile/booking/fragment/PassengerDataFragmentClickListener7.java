package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PassengerDataFragmentClickListener7 implements View.OnClickListener {

	private final PassengerDataFragment fragment;

	public PassengerDataFragmentClickListener7(PassengerDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// onClick_EXIT runs only if handleClick7 returns normally. A thrown exception bypasses it.
		PassengerDataFragment.handleClick7(fragment, view);
		Callback.onClick_EXIT();
	}
}
