/*
 * Click handler that keeps a fragment, its item list and a field id and index, and on each click
 * starts SearchActivity with them as extras.
 */
package com.alritor.genericlistfragment.searchactivity.click;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.searchactivity.SearchActivity;

import java.util.ArrayList;

/**
 * Opens the items in SearchActivity for the fragment's result; the chosen item comes back to the
 * fragment's onActivityResult as the "selected_key_value" extra.
 */
public class SearchClickListener implements View.OnClickListener {

    private Fragment fragment;
    private ArrayList<GenericListItem> items;
    private int fieldId;
    private int fieldIndex;

    public SearchClickListener(Fragment fragment, ArrayList<GenericListItem> items, int fieldId, int fieldIndex) {
        this.fragment = fragment;
        // Held by reference, so the list as it stands at click time is what gets sent.
        this.items = items;
        this.fieldId = fieldId;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putParcelableArrayListExtra(SearchActivity.EXTRA_ITEMS, items);
        intent.putExtra(SearchActivity.EXTRA_FIELD_ID, fieldId);
        intent.putExtra(SearchActivity.EXTRA_FIELD_INDEX, fieldIndex);
        // The field id doubles as the request code, so a fragment with several search fields can
        // tell from requestCode which one the result belongs to.
        fragment.startActivityForResult(intent, fieldId);
    }
}
