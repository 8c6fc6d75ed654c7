package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Holds only a final fragment reference, so one instance sends clicks from every view it serves to
 * handlePriceDetailsClick.
 */
public final class DatiPasseggeriFragmentPriceDetailsClickListener implements View.OnClickListener {

	private final DatiPasseggeriFragment fragment;

	public DatiPasseggeriFragmentPriceDetailsClickListener(DatiPasseggeriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		DatiPasseggeriFragment.handlePriceDetailsClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
