package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class AcquistaFragmentContinueClickListener implements View.OnClickListener {

	private final AcquistaFragment fragment;

	public AcquistaFragmentContinueClickListener(AcquistaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		// If handleContinueClick throws, onClick_EXIT is skipped because no try/finally surrounds the
		// call.
		AcquistaFragment.handleContinueClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
