/*
 * Sends each click to DatiPasseggeriFragment.handleAddCouponClick for the fragment captured at
 * construction. Dynatrace's onClick_ENTER and onClick_EXIT bracket the call.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DatiPasseggeriFragmentAddCouponClickListener implements View.OnClickListener {

	private final DatiPasseggeriFragment fragment;

	public DatiPasseggeriFragmentAddCouponClickListener(DatiPasseggeriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		DatiPasseggeriFragment.handleAddCouponClick(fragment, view);
		Callback.onClick_EXIT();
	}
}
