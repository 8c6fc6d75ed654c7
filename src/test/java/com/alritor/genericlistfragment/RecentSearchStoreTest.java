/*
 * Checks the recent-search store. After searches A, B, C, D and then B again, it expects the
 * newest first and a repeated search moved to the front rather than duplicated. Only three entries
 * are kept, giving B, D, A.
 */
package com.alritor.genericlistfragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentSearchStoreTest {

    /**
     * Joins the titles so one assert checks both order and content.
     */
    private static String titles(ArrayList<GenericListItem> items) {
        StringBuilder s = new StringBuilder();
        for (GenericListItem item : items) s.append(item.getTitle());
        return s.toString();
    }

    @Test
    public void keepsTheThreeLatestSearchesInTheActivityPreferences() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecentSearchStore store = RecentSearchStore.getInstance(activity);
        for (String code : new String[]{"A", "B", "C", "D", "B"}) {
            store.addRecentSearch(new RecentSearch(code, code, "IT", code, code));
        }
        assertEquals("BDA", titles(store.getRecentSearches()));
    }
}
