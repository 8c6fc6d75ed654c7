package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DatiPasseggeriFragmentClickListener2 implements View.OnClickListener {

	private final DatiPasseggeriFragment fragment;

	public DatiPasseggeriFragmentClickListener2(DatiPasseggeriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// An exception from handleClick2 escapes onClick and skips the onClick_EXIT call.
		DatiPasseggeriFragment.handleClick2(fragment, view);
		Callback.onClick_EXIT();
	}
}
