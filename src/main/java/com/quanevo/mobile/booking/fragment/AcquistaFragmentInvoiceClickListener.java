package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to AcquistaFragment.handleInvoiceClick, keeping the fragment reachable while attached
 * to a view.
 */
public final class AcquistaFragmentInvoiceClickListener implements View.OnClickListener {

	private final AcquistaFragment fragment;

	public AcquistaFragmentInvoiceClickListener(AcquistaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		AcquistaFragment.handleInvoiceClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
