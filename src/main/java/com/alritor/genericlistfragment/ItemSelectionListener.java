/*
 * Callback reporting a chosen item with its field id and value.
 */
package com.alritor.genericlistfragment;

public interface ItemSelectionListener {
    void onItemSelected(int id, int value, GenericListItem item);

}
