package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class AcquistaFragmentClickListener3 implements View.OnClickListener {

	private final AcquistaFragment fragment;

	public AcquistaFragmentClickListener3(AcquistaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// If handleClick3 throws, onClick_EXIT is skipped because no try/finally surrounds the
		// call.
		AcquistaFragment.handleClick3(fragment, view);
		Callback.onClick_EXIT();
	}
}
