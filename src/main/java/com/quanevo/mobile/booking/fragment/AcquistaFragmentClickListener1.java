package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to AcquistaFragment.handleClick1, keeping the fragment reachable while attached
 * to a view.
 */
public final class AcquistaFragmentClickListener1 implements View.OnClickListener {

	private final AcquistaFragment fragment;

	public AcquistaFragmentClickListener1(AcquistaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		AcquistaFragment.handleClick1(fragment, view);
		Callback.onClick_EXIT();
	}
}
