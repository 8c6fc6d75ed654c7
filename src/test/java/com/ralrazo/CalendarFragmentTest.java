/*
 * Hosts CalendarFragment in a bare activity, or in RangeHost for the recreation test, taps day
 * cells of next month, and checks what the range listener receives on confirm. Every listener call
 * is stored in ranges as a start and end pair, and assertReported expects exactly one pair. root
 * is the fragment's view and must be set by open, or by the recreation test, before cell or
 * confirm run. cell finds a day through the CalendarDayState that each grid child carries as its
 * tag.
 */
package com.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.GridLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralrazo.picker.CalendarDayState;
import com.ralrazo.picker.CalendarSettings;
import com.ralrazo.picker.OnRangeChangedListener;
import com.ralrazo.picker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    private final List<CalendarDayState[]> ranges = new ArrayList<>();
    private View root;

    /** Opens the picker as BookingActivity does when no date is stored yet; allowPast means single mode. */
    private void open(boolean single, Calendar min, Calendar max) {
        // Start and end are null, so nothing starts picked; null min and max dates leave the days
        // unbounded.
        CalendarSettings settings = new CalendarSettings();
        settings.setStartDate(null);
        settings.setEndDate(null);
        settings.setAllowPast(single);
        settings.setMinDate(min);
        settings.setMaxDate(max);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each listener call adds a pair, so a range reported twice fails assertReported's size
        // check.
        CalendarFragment fragment = CalendarFragment.newInstance(settings, (start, end) -> ranges.add(new CalendarDayState[]{start, end}));
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.requireView();
    }

    private static Calendar nextMonth(int day) {
        Calendar c = Calendar.getInstance();
        // Going to day 1 before adding a month keeps the add from clamping. The tests only use
        // days up to 27, which every month has, so the set below stays in next month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    private View cell(int day) {
        Calendar want = nextMonth(day);
        GridLayout grid = root.findViewById(R.id.id_grid_calendar);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            // Matches only children tagged with a CalendarDayState whose isSelected() is true and
            // whose date is the wanted day; other grid children are skipped.
            if (tag instanceof CalendarDayState && ((CalendarDayState) tag).isSelected() && sameDay(((CalendarDayState) tag).getDate(), want)) {
                return grid.getChildAt(i);
            }
        }
        // fail throws, so the return below is never reached.
        fail("no cell for day " + day);
        return null;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Comparing year and day of year ignores the time of day that Calendar.getInstance
        // carries.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private View confirm() {
        return root.findViewById(R.id.id_accetta);
    }

    private void assertReported(int startDay, Integer endDay) {
        assertEquals(1, ranges.size());
        assertTrue(sameDay(ranges.get(0)[0].getDate(), nextMonth(startDay)));
        if (endDay == null) {
            // In single mode the reported end is null.
            assertNull(ranges.get(0)[1]);
        } else {
            assertTrue(sameDay(ranges.get(0)[1].getDate(), nextMonth(endDay)));
        }
    }

    @Test
    public void rangePickIsReportedOnConfirm() {
        open(false, null, null);
        cell(10).performClick();
        // Confirm stays hidden until the range has both ends.
        assertEquals(View.GONE, confirm().getVisibility());
        cell(20).performClick();
        assertEquals(View.VISIBLE, confirm().getVisibility());
        confirm().performClick();
        assertReported(10, 20);
    }

    @Test
    public void singleModeReportsOneDayAndTheLastPickWins() {
        open(true, null, null);
        cell(10).performClick();
        // In single mode, one pick is enough to show confirm.
        assertEquals(View.VISIBLE, confirm().getVisibility());
        cell(20).performClick();
        confirm().performClick();
        assertReported(20, null);
    }

    @Test
    public void anEarlierPickOrAThirdPickStartsTheRangeAgain() {
        open(false, null, null);
        cell(20).performClick();
        // A pick earlier than the start restarts the range from that day, so 10 becomes the start
        // and confirm stays hidden.
        cell(10).performClick();
        assertEquals(View.GONE, confirm().getVisibility());
        cell(15).performClick();
        // 15 completes 10 to 15, then a third pick, 5, starts a new range; 8 ends it, giving 5 to
        // 8.
        cell(5).performClick();
        assertEquals(View.GONE, confirm().getVisibility());
        cell(8).performClick();
        confirm().performClick();
        assertReported(5, 8);
    }

    @Test
    public void daysOutsideTheMinAndMaxDatesAreDisabled() {
        // Bounds the days to 5 through 25 of next month, so days 3 and 27 fall outside.
        open(false, nextMonth(5), nextMonth(25));
        assertFalse(cell(3).isEnabled());
        assertTrue(cell(10).isEnabled());
        assertFalse(cell(27).isEnabled());
    }

    /** Takes the picked range as BookingActivity does. */
    public static class RangeHost extends FragmentActivity implements OnRangeChangedListener {
        /**
         * Static, because recreate builds a new RangeHost through the framework, and each instance
         * must write to the list the test set.
         */
        static List<CalendarDayState[]> picked;

        @Override
        public void onRangeChanged(CalendarDayState start, CalendarDayState end) {
            picked.add(new CalendarDayState[]{start, end});
        }
    }

    @Test
    public void aRangePickedAfterTheScreenIsRecreatedIsReportedOnConfirm() {
        RangeHost.picked = ranges;
        ActivityController<RangeHost> controller = Robolectric.buildActivity(RangeHost.class).setup();
        // The activity itself is the listener, with default settings.
        CalendarFragment fragment = CalendarFragment.newInstance(new CalendarSettings(), controller.get());
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.recreate();
        // After recreate, controller.get() is the new activity with the fragment restored in its
        // container, so the view is looked up again.
        root = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
        cell(10).performClick();
        cell(20).performClick();
        confirm().performClick();
        assertReported(10, 20);
    }
}
