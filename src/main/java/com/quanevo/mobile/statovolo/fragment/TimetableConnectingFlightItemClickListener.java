package com.quanevo.mobile.statovolo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dynatrace.android.callback.Callback;

/**
 * Connecting flight list item click listener for TimetableFragment, with the same Dynatrace
 * bracketing as the direct flight one.
 */
public final class TimetableConnectingFlightItemClickListener implements AdapterView.OnItemClickListener {
	private final TimetableFragment fragment;

	public TimetableConnectingFlightItemClickListener(TimetableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Callback.onItemClick_ENTER(view, position);
		// Parent, view, position and id are passed on unchanged.
		TimetableFragment.handleConnectingFlightItemClick(this.fragment, parent, view, position, id);
		Callback.onItemClick_EXIT();
	}
}
