/*
 * Forwards each click to DatiPasseggeriFragment.handleBackClick with the stored fragment and
 * clicked view. Dynatrace's onClick_ENTER and onClick_EXIT surround the call.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DatiPasseggeriFragmentBackClickListener implements View.OnClickListener {

	private final DatiPasseggeriFragment fragment;

	public DatiPasseggeriFragmentBackClickListener(DatiPasseggeriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		DatiPasseggeriFragment.handleBackClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
