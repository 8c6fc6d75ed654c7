package com.quanevo.mobile.booking.fragment;

import android.view.View;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.ButtonContinuitaTerritoriale;
import com.dynatrace.android.callback.Callback;

/**
 * Binds one ButtonContinuitaTerritoriale when built and passes that same object on every click. A
 * different button needs a new listener.
 */
public final class TerritorialContinuityFragmentClickListener1 implements View.OnClickListener {

	private final TerritorialContinuityFragment fragment;
	private final ButtonContinuitaTerritoriale button;

	public TerritorialContinuityFragmentClickListener1(TerritorialContinuityFragment fragment, ButtonContinuitaTerritoriale button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		TerritorialContinuityFragment.handleClick1(fragment, button, view);
		Callback.onClick_EXIT();
	}
}
