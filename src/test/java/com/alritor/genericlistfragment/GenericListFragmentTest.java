/*
 * Drives the generic list picker under Robolectric from both ends. One test hosts the list
 * fragment in an activity that implements the selection callbacks. It filters the list by typing
 * into its search field and taps the only matching row. It then expects the field id, the very
 * item object and a new first entry in the recent-search store. The other test starts the search
 * screen through SearchClickListener on a plain fragment, filters and taps, and reads the chosen
 * item from that screen's result intent.
 */
package com.alritor.genericlistfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alritor.genericlistfragment.searchactivity.SearchActivity;
import com.alritor.genericlistfragment.searchactivity.click.SearchClickListener;
import com.quanevo.mobile.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GenericListFragmentTest {

    /**
     * Host activity that keeps only what onItemSelected receives; the list callbacks are empty
     * because these tests check only the single-item path.
     */
    public static class HostActivity extends AppCompatActivity implements ListSelectionListener {
        GenericListItem chosen;
        int chosenField;

        public void onItemSelected(int id, int value, GenericListItem selectedItem) {
            chosen = selectedItem;
            chosenField = id;
        }

        public void onListSelected(ArrayList<GenericListItem> items, int id, int value) { }

        public void onListSelectedWithType(ArrayList<GenericListItem> items, int id, int value, int type) { }

        public void onListSelectedWithFlag(ArrayList<GenericListItem> items, int id, int value, int type, boolean flag) { }
    }

    @Test
    public void aSearchedAirportIsReportedAndRemembered() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        ArrayList<GenericListItem> airports = new ArrayList<>();
        airports.add(new RecentSearch("FCO", "FCO", "Italy", "Rome Fiumicino", "FCO"));
        airports.add(new RecentSearch("LIN", "LIN", "Italy", "Milan Linate", "LIN"));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GenericListFragment.newInstance(airports, 7, 0, 0, true), GenericListFragment.TAG).commit();
        // The commit is asynchronous, so the main looper must run before the fragment's views can
        // be found.
        ShadowLooper.idleMainLooper();

        ((TextView) activity.findViewById(R.id.et_cerca)).setText("mil");
        ListView list = activity.findViewById(R.id.special_offers_list);
        // After "mil" is typed, only Milan Linate is expected to match. populateItems builds the
        // ListView's rows so that performItemClick has a child at position 0.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);

        assertEquals(7, activity.chosenField);
        // assertSame checks that the callback hands back the caller's own list element, not an
        // equal copy.
        assertSame(airports.get(1), activity.chosen);
        // The store is read through the activity, so the tap must already have saved the chosen
        // airport as the newest recent search.
        assertEquals("LIN", RecentSearchStore.getInstance(activity).getRecentSearches().get(0).getTitle());
    }

    @Test
    public void theSearchActivityReturnsTheChosenItemToTheFragment() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once; SearchClickListener then launches the search
        // screen, which is picked up from the host's shadow.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "payment").commitNow();
        ArrayList<GenericListItem> countries = new ArrayList<>();
        countries.add(new GenericListKeyValue("IT", "Italy"));
        countries.add(new GenericListKeyValue("FR", "France"));
        new SearchClickListener(fragment, countries, 0, 0).onClick(new View(activity));

        // The launched intent is replayed to build a real SearchActivity, so the screen receives
        // whatever extras the listener put on it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ((TextView) search.findViewById(R.id.et_cerca)).setText("fra");
        ListView list = search.findViewById(R.id.list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The choice comes back as a Parcelable extra under "selected_key_value"; "fra" leaves
        // only France, so its key FR is expected.
        GenericListItem chosen = shadowOf(search).getResultIntent().getParcelableExtra("selected_key_value");
        assertEquals("FR", chosen.getTitle());
    }
}
