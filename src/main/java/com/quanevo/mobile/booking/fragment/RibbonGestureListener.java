/*
 * Gesture callbacks for RibbonTouchListener: only a completed single tap returns true, which lets
 * that listener act on the tap.
 */
package com.quanevo.mobile.booking.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RibbonGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RibbonTouchListener touchListener;

	RibbonGestureListener(RibbonTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
