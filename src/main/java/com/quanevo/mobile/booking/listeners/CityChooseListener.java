/*
 * Click listener that remembers one position in a grouped list (a group, a child and optionally a
 * sub index) and hands the list and that position to a ListSelectionListener when clicked. Whether
 * a sub index is present, and its value, decide which of the handler's three methods is called.
 */
package com.quanevo.mobile.booking.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ListSelectionListener;

import java.util.ArrayList;

public class CityChooseListener implements View.OnClickListener {
	private  static int firstMode = 2, secondMode = 1, thirdMode = 2;
	private ListSelectionListener handler;

	private ArrayList<GenericListItem> items;
	private int groupIndex, childIndex, subIndex;

	/**
	 * The three mode getters return fixed static values; the first and third are both 2.
	 */
	public static int getNationalityMode() {
		return firstMode;
	}

	public static int getPhonePrefixMode() {
		return secondMode;
	}

	public static int getThirdMode() {
		return thirdMode;
	}

	private static int counter = 0;

	String label = "";
	private boolean selected;

    public CityChooseListener(ListSelectionListener handler, ArrayList<GenericListItem> items, int groupIndex, int childIndex, int subIndex, String label) {
		this.handler = handler;
		this.items = items;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.subIndex = subIndex;
		this.label = label;
	}

    public CityChooseListener(ListSelectionListener handler, ArrayList<GenericListItem> items, int groupIndex, int childIndex, int subIndex, String label, boolean selected) {
        this.handler = handler;
        this.items = items;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.subIndex = subIndex;
        this.label = label;
        this.selected = selected;
    }

    /**
     * Constructor without a sub index: storing -1 makes onClick fall through to plain
     * onListSelected.
     */
    public CityChooseListener(ListSelectionListener handler, ArrayList<GenericListItem> items, int groupIndex, int childIndex, String label) {
		this.handler = handler;
		this.items = items;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.subIndex = -1;
		this.label = label;
	}


	@Override
    public void onClick(View v) {
		// The handling is wrapped in the monitoring library's enter and exit calls.
		Callback.onClick_ENTER(v);
		// subIndex -1 means the listener was created without a sub index
		if(subIndex != -1) {
            // Sub index 0 also passes the selected flag, which stays false unless the
            // seven-argument constructor set it; any other sub index goes to
            // onListSelectedWithType.
            if (subIndex == 0) {
                handler.onListSelectedWithFlag(items, groupIndex, childIndex, subIndex, selected);
            } else {
                handler.onListSelectedWithType(items, groupIndex, childIndex, subIndex);
            }
		} else {
			handler.onListSelected(items, groupIndex, childIndex);
		}
		Callback.onClick_EXIT();
	}
}
