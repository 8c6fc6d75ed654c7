/*
 * Item click listener for an AdapterView. It forwards the parent, view, position and id of each
 * item click, with its fragment, to TimetableFragment.handleDirectFlightItemClick, between the
 * Callback item-click enter and exit hooks.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dynatrace.android.callback.Callback;

public final class TimetableDirectFlightItemClickListener implements AdapterView.OnItemClickListener {
	private final TimetableFragment fragment;

	public TimetableDirectFlightItemClickListener(TimetableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Callback.onItemClick_ENTER(view, position);
		TimetableFragment.handleDirectFlightItemClick(this.fragment, parent, view, position, id);
		Callback.onItemClick_EXIT();
	}
}
