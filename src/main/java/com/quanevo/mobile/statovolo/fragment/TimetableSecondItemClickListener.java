package com.quanevo.mobile.statovolo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dynatrace.android.callback.Callback;

/**
 * Second list item click listener for TimetableFragment, with the same Dynatrace bracketing as the
 * first.
 */
public final class TimetableSecondItemClickListener implements AdapterView.OnItemClickListener {
	private final TimetableFragment arg;

	public TimetableSecondItemClickListener(TimetableFragment fragment) {
		this.arg = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Callback.onItemClick_ENTER(view, position);
		// Parent, view, position and id are passed on unchanged.
		TimetableFragment._lambda$_WWkRMxocTukPod2m_aeFWJRwus(this.arg, parent, view, position, id);
		Callback.onItemClick_EXIT();
	}
}
