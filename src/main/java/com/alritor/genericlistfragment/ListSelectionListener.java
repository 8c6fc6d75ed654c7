package com.alritor.genericlistfragment;

import java.util.ArrayList;

/**
 * Interface for the listener of generic list fragments
 *
 */
public
interface ListSelectionListener {
    /**
     * Called when an item is selected by the user
     * @param id: id of the field related to List
     * @param value: index of the field related to List
     * @param selectedItem: item selected by the user
     */
    void onItemSelected(int id, int value, GenericListItem selectedItem);

    /**
     * Called when the user confirms the list selection
     * @param items: selected list items
     * @param id: id of the field related to List
     * @param value: index of the field related to List
     */
    void onListSelected(ArrayList<GenericListItem> items, int id, int value);

    /**
     * Called when the user confirms the list selection
     * @param items: selected list items
     * @param id: id of the field related to List
     * @param value: index of the field related to List
     * @param type: specifies the type of GenericListFragment
     */
    void onListSelectedWithType(ArrayList<GenericListItem> items, int id, int value, int type);

    /**
     * This takes the same arguments as onListSelectedWithType plus a boolean. It is part of the
     * interface, so every implementer must provide it along with the other three callbacks.
     */
    void onListSelectedWithFlag(ArrayList<GenericListItem> items, int id, int value, int type, boolean flag);
}
