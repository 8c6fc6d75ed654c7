/*
 * Wraps a list of MonthSelection entries; the list is null until setSelections and is returned
 * without copying.
 */
package com.ralrazo.picker;

import java.util.ArrayList;

public class SelectionList {
	
	ArrayList<MonthSelection> selections;

	public ArrayList<MonthSelection> getSelections() {
		return selections;
	}

	public void setSelections(ArrayList<MonthSelection> selections) {
		this.selections = selections;
	}
	
}
