package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Holds only a final fragment reference, so one instance sends clicks from every view it serves to
 * handleClick3.
 */
public final class DatiPasseggeriFragmentClickListener3 implements View.OnClickListener {

	private final DatiPasseggeriFragment fragment;

	public DatiPasseggeriFragmentClickListener3(DatiPasseggeriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		DatiPasseggeriFragment.handleClick3(fragment, view);
		Callback.onClick_EXIT();
	}
}
