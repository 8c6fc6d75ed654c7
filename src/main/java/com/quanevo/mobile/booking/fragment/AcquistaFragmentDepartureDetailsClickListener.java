/*
 * Forwards each click to AcquistaFragment.handleDepartureDetailsClick with the fragment and
 * ImageView captured at construction, bracketed by Dynatrace's enter and exit callbacks.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.View;
import android.widget.ImageView;

import com.dynatrace.android.callback.Callback;

public final class AcquistaFragmentDepartureDetailsClickListener implements View.OnClickListener {

	private final AcquistaFragment fragment;
	/**
	 * Fixed at construction, so every click passes this same ImageView to the handler, whatever
	 * view was clicked.
	 */
	private final ImageView imageView;

	public AcquistaFragmentDepartureDetailsClickListener(AcquistaFragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View view) {
		Callback.onClick_ENTER(view);
		AcquistaFragment.handleDepartureDetailsClick(fragment, imageView, view);
		Callback.onClick_EXIT();
	}
}
