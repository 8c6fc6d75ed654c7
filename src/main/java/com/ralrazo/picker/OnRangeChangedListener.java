/*
 * Callback receiving the start and end day states of a changed range.
 */
package com.ralrazo.picker;

public interface OnRangeChangedListener {
	public void onRangeChanged(CalendarDayState start, CalendarDayState end);
}
