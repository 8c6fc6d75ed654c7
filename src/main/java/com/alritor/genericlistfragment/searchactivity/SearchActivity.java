/*
 * Opens a search list of the items passed in its intent and finishes with the tapped item as its
 * result. onCreate builds a GenericListFragment from the items, the field id and the field index,
 * then onItemSelected hands the choice back through setResult; the list-level callbacks do nothing
 * here.
 */
package com.alritor.genericlistfragment.searchactivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alritor.genericlistfragment.GenericListFragment;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ListSelectionListener;

import java.util.ArrayList;

/**
 * Shows the items passed by SearchClickListener in a GenericListFragment with a search field and
 * returns the chosen one as the "selected_key_value" extra.
 */
public class SearchActivity extends AppCompatActivity implements ListSelectionListener {

    public static final String EXTRA_ITEMS = "search_items";
    public static final String EXTRA_FIELD_ID = "search_field_id";
    public static final String EXTRA_FIELD_INDEX = "search_field_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            ArrayList<GenericListItem> items = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);
            // Missing id or index extras fall back to 0.
            GenericListFragment fragment = GenericListFragment.newInstance(items,
                    getIntent().getIntExtra(EXTRA_FIELD_ID, 0), getIntent().getIntExtra(EXTRA_FIELD_INDEX, 0), 2);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, GenericListFragment.TAG).commit();
        }
    }

    @Override
    public void onItemSelected(int id, int value, GenericListItem selectedItem) {
        // RESULT_OK with the item is what the opener's onActivityResult reads; finish must follow
        // or this screen stays open.
        setResult(RESULT_OK, new Intent().putExtra("selected_key_value", selectedItem));
        finish();
    }

    @Override
    public void onListSelected(ArrayList<GenericListItem> items, int id, int value) { }

    @Override
    public void onListSelectedWithType(ArrayList<GenericListItem> items, int id, int value, int type) { }

    @Override
    public void onListSelectedWithFlag(ArrayList<GenericListItem> items, int id, int value, int type, boolean flag) { }
}
