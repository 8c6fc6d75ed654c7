package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DatiPasseggeriFragmentClickListener4 implements View.OnClickListener {

	private final DatiPasseggeriFragment fragment;

	public DatiPasseggeriFragmentClickListener4(DatiPasseggeriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The enter call precedes the handler so its work falls inside the monitored click.
		Callback.onClick_ENTER(view);
		DatiPasseggeriFragment.handleClick4(fragment, view);
		Callback.onClick_EXIT();
	}
}
