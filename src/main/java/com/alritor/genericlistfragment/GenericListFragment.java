/*
 * Shows a list of GenericListItem values in a ListView and reports a tapped item to a
 * ListSelectionListener together with the field id and index it was created for. A factory method
 * stores items, id, index and list type in the arguments; onCreate reads them back, onCreateView
 * inflates the layout and search watcher for that type, and onViewCreated binds the adapter and
 * the click handler. Typing replaces the adapter's list with a filtered copy held in
 * filteredItems, which clicks then index into. For type 0 a tapped item is also stored through
 * RecentSearchStore, and stored recent searches may be listed above the results.
 */
package com.alritor.genericlistfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevo.mobile.R;

import com.dynatrace.android.callback.Callback;

import java.util.ArrayList;

/**
 * Used to view/select items from a list of values. It can optionally contain a search field.
 *
 */
public class GenericListFragment extends androidx.fragment.app.Fragment {
    /**
     * Set through setListener or, when still null at attach time, taken from the host activity.
     */
    protected ListSelectionListener listener;

    /**
     * Static, so every instance shares it: each factory method and each onCreate overwrites it,
     * and getListType reports the last value written. The per-instance fragmentListType below is
     * what picks the layout and adapter.
     */
    private static int listType = -1;
    private int fragmentListType = -1;
    protected View rootView;
    private ArrayList<GenericListItem> items;
    /**
     * Null before any typing, the full list after the search text is cleared, otherwise the
     * current filter result; when non-null it is what the adapter shows, so clicks index into it.
     */
    private ArrayList<GenericListItem> filteredItems;

    private com.alritor.genericlistfragment.GenericListAdapter adapter;

    private com.alritor.genericlistfragment.GenericListAdapter recentAdapter;
    private ArrayList<GenericListItem> recentItems;

    private int fieldId;
    private int fieldIndex;

    /**
     * Static as well: only the five-argument newInstance sets it, so fragments made later through
     * the other factories inherit the last value.
     */
    private static boolean showRecent = false;

    private ListView listView;
    private ListView recentListView;

    TextView searchField;

    public static final String TAG = "com.alritor.genericlistfragment.e";

    public void setListener(ListSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (listener == null) {
                // A host that does not implement ListSelectionListener leaves listener null; the
                // stack trace is printed and attaching continues.
                listener = (ListSelectionListener) activity;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Type -1 selects the plain layout without a search field.
     */
    public static GenericListFragment newInstance(ArrayList<GenericListItem> items, int id, int val) {
        GenericListFragment fragment = new GenericListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("bundle_list_values", items);
        args.putInt("bundle_field_id", id);
        args.putInt("bundle_field_index", val);
        args.putInt("type_list", -1);
        fragment.setArguments(args);
        listType = -1;
        return fragment;
    }

    public static GenericListFragment newInstance(ArrayList<GenericListItem> items, int id, int val, int type) {
        GenericListFragment fragment = new GenericListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("bundle_list_values", items);
        args.putInt("bundle_field_id", id);
        args.putInt("bundle_field_index", val);
        args.putInt("type_list", type);
        fragment.setArguments(args);
        listType = type;
        return fragment;
    }

    public static int getListType() {
        return listType;
    }

    public static GenericListFragment newInstance(ArrayList<GenericListItem> items, int id, int val, int type, boolean showRecent) {
        GenericListFragment fragment = new GenericListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("bundle_list_values", items);
        args.putInt("bundle_field_id", id);
        args.putInt("bundle_field_index", val);
        args.putInt("type_list", type);
        fragment.setArguments(args);
        listType = type;
        GenericListFragment.showRecent = showRecent;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // getArguments is null for a fragment built without a factory method, so instances must
        // come from newInstance.
        items = bundle.getParcelableArrayList("bundle_list_values");
        fieldId = bundle.getInt("bundle_field_id");
        fieldIndex = bundle.getInt("bundle_field_index");
        try {
            // The type goes to the static field and to this instance; the copy in fragmentListType
            // survives later factory calls that change the static one.
            listType = bundle.getInt("type_list");
            fragmentListType = listType;
        } catch (Exception e) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter used by the watchers is created in onViewCreated, which runs right after
        // this returns and before any text can be typed.
        switch (fragmentListType) {
            case 1:
                rootView = inflater.inflate(R.layout.prefix_list_fragment, container, false);
                listView = (ListView) rootView.findViewById(R.id.list);
                searchField = (TextView) rootView.findViewById(R.id.et_cerca);
                searchField.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        filteredItems = filterBySubtitle(cs.toString());
                        adapter.setItems(filteredItems);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                break;
            case 0:
                rootView = inflater.inflate(R.layout.search_airport_list, container, false);
                recentListView = (ListView)rootView.findViewById(R.id.ricerche_recenti_list);
                // The recent-search block stays hidden unless showRecent is set and the store
                // returns at least one item.
                if(showRecent) {
                    recentItems = RecentSearchStore.getInstance(getActivity()).getRecentSearches();
                    if(recentItems!=null && recentItems.size()>0) {

                        recentAdapter = new GenericListAdapter(recentItems, getActivity(), 0);
                        recentListView.setAdapter(recentAdapter);

                        LinearLayout ll = (LinearLayout)rootView.findViewById(R.id.ll_ultime_ricerche);
                        ll.setVisibility(View.VISIBLE);

                        recentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {
                                Callback.onItemClick_ENTER(arg1, arg2);
                                // Re-adding a tapped recent entry moves it to the front of the
                                // stored list before the listener hears of it.
                                RecentSearchStore.getInstance(getActivity()).addRecentSearch((RecentSearch)recentItems.get(arg2));
                                listener.onItemSelected(fieldId, fieldIndex,recentItems.get(arg2));
                                Callback.onItemClick_EXIT();
                            }
                        });
                    }

                }
                searchField = (TextView) rootView.findViewById(R.id.et_cerca);
                searchField.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        // filterAll casts every item to RecentSearch, so type 0 fragments need
                        // RecentSearch items.
                        filteredItems = filterAll(cs.toString());
                        adapter.setItems(filteredItems);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                TextView tv = (TextView)rootView.findViewById(R.id.tv_airport_title);
                // In this layout the results list has its own id, distinct from R.id.list used by
                // the other types.
                listView = (ListView) rootView.findViewById(R.id.special_offers_list);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.generic_list_fragment_with_search, container, false);
                listView = (ListView) rootView.findViewById(R.id.list);
                searchField = (TextView) rootView.findViewById(R.id.et_cerca);

                searchField.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        filteredItems = filterContaining(cs.toString());
                        adapter.setItems(filteredItems);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                break;
            default:
                // Any type other than 0, 1 and 2 has no search field, so filteredItems stays null
                // and clicks index items directly.
                rootView = inflater.inflate(R.layout.generic_list_fragment, container, false);
                listView = (ListView) rootView.findViewById(R.id.list);
                break;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built with fragmentListType, the same value that chose the layout, so the row layout
        // matches the fragment layout.
        adapter = new GenericListAdapter(items, getActivity(), fragmentListType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                Callback.onItemClick_ENTER(arg1, arg2);
                // Type 0 records each tapped result as a recent search before notifying the
                // listener; the cast requires a RecentSearch item.
                if(fragmentListType==0) {
                    if (filteredItems == null) {
                        RecentSearchStore.getInstance(getActivity()).addRecentSearch((RecentSearch) items.get(arg2));
                    }else{
                        RecentSearchStore.getInstance(getActivity()).addRecentSearch((RecentSearch) filteredItems.get(arg2));
                    }
                }
                // A non-null filteredItems is the list the adapter is showing, so position arg2
                // must be looked up there rather than in items.
                if (filteredItems == null) {
                    listener.onItemSelected(fieldId, fieldIndex, items.get(arg2));
                } else {
                    listener.onItemSelected(fieldId, fieldIndex, filteredItems.get(arg2));
                }
                Callback.onItemClick_EXIT();
            }
        });
    }


    /**
     * Prefix search in three passes, title, then subtitle, then airport name, each comparing
     * case-insensitively against the trimmed item text; later passes skip items whose title is
     * already in the result, so each title appears once and title matches come first. For "RO", an
     * item titled "ROM" is added in the first pass and one titled "FCO" with airport "Roma" in the
     * third, giving [ROM, FCO].
     */
    private ArrayList<GenericListItem> filterAll(String filterString){
        if (filterString.equals("")) {
            // The watcher stores the returned list into filteredItems, so after clearing it refers
            // to the full items list rather than staying null.
            filteredItems = null;
            return items;
        } else {
            ArrayList<GenericListItem> filtered = new ArrayList<GenericListItem>();
            //Search by title
            for (GenericListItem item : items) {
                if (item.getTitle().trim().toUpperCase().startsWith(filterString.toUpperCase()))
                    filtered.add(item);
            }
           // Search by subtitle
            for (GenericListItem item : items) {
                if (item.getSubtitle().trim().toUpperCase().startsWith(filterString.toUpperCase()) && !(containsTitle(filtered, item.getTitle())))
                    filtered.add(item);
            }
            //Search by airport
            for (GenericListItem item : items) {
                if (((RecentSearch)item).getAirport().trim().toUpperCase().startsWith(filterString.toUpperCase()) && !containsTitle(filtered, item.getTitle()))
                    filtered.add(item);
            }
            return filtered;
        }
    }

    /**
     * Case-insensitive title equality; every element of filtered is cast to RecentSearch.
     */
    private boolean containsTitle(ArrayList<GenericListItem> filtered, String title) {
        boolean contains = false;
        for(GenericListItem i : filtered){
            if(((RecentSearch)i).getTitle().toUpperCase().equals(title.toUpperCase())){
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Keeps items whose subtitle contains the text anywhere, ignoring case: "it" matches "Italy
     * (+39)". An empty text returns the unfiltered list.
     */
    private ArrayList<GenericListItem> filterBySubtitle(String filterString) {

        if (filterString.equals("")) {
            filteredItems = null;
            return items;
        } else {
            ArrayList<GenericListItem> filtered = new ArrayList<GenericListItem>();
            for (GenericListItem item : items) {
                if (item.getSubtitle().toUpperCase().contains(filterString.toUpperCase()))
                    filtered.add(item);
            }
            return filtered;
        }
    }
    /**
     * Applies the same case-insensitive subtitle containment test as filterBySubtitle; type 2
     * fragments use it.
     */
    private ArrayList<GenericListItem> filterContaining(String filterString) {

        if (filterString.equals("")) {
            filteredItems = null;
            return items;
        } else {
            ArrayList<GenericListItem> filtered = new ArrayList<GenericListItem>();
            for (GenericListItem item : items) {
                if (item.getSubtitle().toUpperCase().contains(filterString.toUpperCase()))
                    filtered.add(item);
            }
            return filtered;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs for every list type, including those without a search field.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the keyboard
        inputMethodManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }
}
