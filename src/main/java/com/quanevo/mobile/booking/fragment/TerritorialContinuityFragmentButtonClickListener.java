/*
 * Forwards each click to TerritorialContinuityFragment.handleButtonClick with the fragment and
 * ButtonContinuitaTerritoriale captured at construction plus the clicked view, inside Dynatrace's
 * enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.ButtonContinuitaTerritoriale;
import com.dynatrace.android.callback.Callback;

public final class TerritorialContinuityFragmentButtonClickListener implements View.OnClickListener {

	private final TerritorialContinuityFragment fragment;
	/**
	 * Fixed per instance, so the handler gets a different ButtonContinuitaTerritoriale only from a
	 * listener built with that button.
	 */
	private final ButtonContinuitaTerritoriale button;

	public TerritorialContinuityFragmentButtonClickListener(TerritorialContinuityFragment fragment, ButtonContinuitaTerritoriale button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		TerritorialContinuityFragment.handleButtonClick(fragment, button, view);
		Callback.onClick_EXIT();
	}
}
