/*
 * Hosts two TabHost tabs, a flight-status search and a timetable search, and puts the matching
 * child fragment into android.R.id.tabcontent when the tab changes. The tab index (0 or 1) is kept
 * in selectedTab. It is seeded from the arguments in onCreate, replaced by saved state in
 * onActivityCreated, and written back in onSaveInstanceState. onCreateView builds the tabs, but
 * fragmentManager and the tab-change listener are set only in onActivityCreated. showTab,
 * searchFlight and tab switches therefore rely on onActivityCreated having run. Child fragments
 * are found again by their tab name used as a tag.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;

public class FlightStatusTabsFragment extends BaseFragment implements TabHost.OnTabChangeListener {

    public static final String TAG = "com.quanevo.mobile.statovolo.b.e";

    public static final String FRAGMENT_ARG_CURRENT = "current";

    public static final String TAB_SEARCH = "Stato volo";
    public static final String TAB_SCHEDULE = "Orari";

    protected View rootView;
    protected TabHost tabHost;
    protected Fragment currentFragment;
    protected FragmentManager fragmentManager;

    protected int selectedTab;

    /**
     * Negative indexes are clamped to 0. Values above 1 pass through, and the switch in
     * onActivityCreated then starts no child fragment for them.
     */
    public static FlightStatusTabsFragment newInstance(int currentTab) {
        int safeCurrentTab = currentTab < 0 ? 0 : currentTab;
        FlightStatusTabsFragment indexFragment = new FlightStatusTabsFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_ARG_CURRENT, safeCurrentTab);
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            selectedTab = getArguments().getInt(FRAGMENT_ARG_CURRENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.stato_volo_master, container, false);

        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        setupTabs();

        // Consumes every touch on the root so it does not reach the views underneath.
        rootView.setOnTouchListener((v, event) -> true);

        return rootView;
    }

    /**
     * Switches to the search tab if needed, then looks up its StatusSearchFragment by tag and
     * fills it. If that fragment is absent or of another type, nothing is filled.
     */
    public void searchFlight(String data, String numeroVolo) {
        if(selectedTab != 0) {
            tabHost.setCurrentTab(0);
            // The tab change commits through showTab asynchronously, so this flush is what lets
            // findFragmentByTag see the new fragment.
            fragmentManager.executePendingTransactions();
        }
        if(getFragmentManager()!=null){
            Fragment fragment = getFragmentManager().findFragmentByTag(FlightStatusTabsFragment.TAB_SEARCH);
            if (fragment instanceof StatusSearchFragment) {
                ((StatusSearchFragment) fragment).fillSearch(data, numeroVolo);
            }
        }
    }

    /**
     * The switch fires onTabChanged, which shows the timetable fragment and updates selectedTab.
     */
    public void showScheduleTab() {
        if(selectedTab != 1) {
            tabHost.setCurrentTab(1);
        }
    }

    /**
     * Unknown tags are ignored and leave selectedTab unchanged.
     */
    @Override
    public void onTabChanged(String tabId) {
        if (TAB_SEARCH.equals(tabId)) {
            showTab(tabId, 0);
            selectedTab = 0;
        }
        else if(TAB_SCHEDULE.equals(tabId)) {
            showTab(tabId, 1);
            selectedTab = 1;
        }
    }

    /**
     * Both tabs name the same content view. What is actually shown is the child fragment that
     * showTab places in the tab content.
     */
    protected void setupTabs() {
        tabHost.setup();
        tabHost.addTab(createTab(TAB_SEARCH, R.string.flightstatus_index_search_flightnumber, R.id.tab_details));
        tabHost.addTab(createTab(TAB_SCHEDULE, R.string.flightstatus_index_search_schedule, R.id.tab_details));
    }

    protected TabHost.TabSpec createTab(String tag, int title, int contentId) {
        View tabIndicator = createTabIndicator(tabHost.getContext(), title);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(contentId);
        return tabSpec;
    }

    /**
     * getActivity() must be non-null here. Every indicator starts selected, and onActivityCreated
     * later deselects the first child of the tab that is not shown.
     */
    protected View createTabIndicator(Context context, int title) {
        View tabIndicator = LayoutInflater.from(context).inflate(R.layout.tab, null);
        TextView tabTitle = (TextView) tabIndicator.findViewById(R.id.tab_title);
        tabTitle.setText(getActivity().getString(title).toUpperCase());
        tabTitle.setSelected(true);
        return tabIndicator;
    }

    /**
     * On first use it creates the tab's fragment and replaces the tab content with it, tagged so
     * later calls find it. Later calls only show the existing fragment. currentTab 0 gives
     * StatusSearchFragment and 1 gives TimetableSearchFragment. Any other value keeps the
     * StatusSearchFragment made above, under an empty tag.
     */
    public void showTab(String tabId, final int currentTab) {
        Fragment fragment;
        String fragmentSubTag;

        if (fragmentManager.findFragmentByTag(tabId) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            currentFragment = new StatusSearchFragment();

            switch (currentTab) {
                case 0:
                    currentFragment = new StatusSearchFragment();
                    fragmentSubTag = TAB_SEARCH;
                    break;
                case 1:
                    currentFragment = new TimetableSearchFragment();
                    fragmentSubTag = TAB_SCHEDULE;
                    break;
                default:
                    fragmentSubTag = "";
                    break;
            }

            transaction.replace(android.R.id.tabcontent, currentFragment, fragmentSubTag);
            // Allows the swap even after state has been saved.
            transaction.commitAllowingStateLoss();
        } else {
            fragment = fragmentManager.findFragmentByTag(tabId);
            if (fragment != null) fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(FRAGMENT_ARG_CURRENT);
        }

        // The listener is attached only after fragmentManager is assigned, because onTabChanged
        // reaches showTab, which uses it.
        fragmentManager = getFragmentManager();
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(selectedTab);

        // manually start the fragment associated with the default-indicated tab
        switch (selectedTab) {
            // Tab 0 may already be current, so setCurrentTab may fire no change event; its
            // fragment is therefore started here. The first child of the other tab's indicator is
            // then deselected.
            case 0:
                showTab(TAB_SEARCH, 0);
                ((RelativeLayout) tabHost.getTabWidget().getChildAt(1)).getChildAt(0).setSelected(false);
                break;
            case 1:
                showTab(TAB_SCHEDULE, 1);
                ((RelativeLayout) tabHost.getTabWidget().getChildAt(0)).getChildAt(0).setSelected(false);
                break;
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key as the argument and read back in onActivityCreated.
        outState.putInt(FRAGMENT_ARG_CURRENT, selectedTab);

        super.onSaveInstanceState(outState);
    }
}
