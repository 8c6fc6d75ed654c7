/*
 * Tests the calendar fragment's date picking inside a plain FragmentActivity, on a tall
 * w400dp-h2400dp screen. open builds the fragment with a callback that appends each confirmed pair
 * of dates to trips and its one-way flag to oneWay; assertTrip reads them back. Day cells are
 * found by walking the view tree for the TextView whose DayCell tag holds the wanted date. Every
 * pick runs the main looper after its click. All dates fall in next month, so the picked days
 * always lie in the future.
 */
package com.library.calendar.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.library.calendar.calendarlibrary.calendario.R;
import com.library.calendar.calendarlibrary.calendario.mapper.Config;
import com.library.calendar.calendarlibrary.calendario.mapper.DataObject;
import com.library.calendar.calendarlibrary.calendario.mapper.DayCell;
import com.library.calendar.calendarlibrary.calendario.mapper.Offer2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class CalendarFragmentTest {

    /**
     * One entry per confirm, holding the start and end DataObject; oneWay holds the single flag
     * reported with it at the same index.
     */
    private final List<DataObject[]> trips = new ArrayList<>();
    private final List<Boolean> oneWay = new ArrayList<>();
    private View root;

    /** The device calendar: one calendar holding one event, next month on the 12th. */
    public static class DeviceCalendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query. The calendars URI gets one row with id 1; any other URI, such as
         * the events query, gets a title and a start time at 10:00 on the 12th of next month.
         * MatrixCursor takes the caller's projection as its columns, so each row must have as many
         * values as the projection has columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(CalendarContract.Calendars.CONTENT_URI)) {
                cursor.addRow(new Object[]{1L});
            } else {
                Calendar at = nextMonth(12);
                at.set(Calendar.HOUR_OF_DAY, 10);
                cursor.addRow(new Object[]{"Team meeting", at.getTimeInMillis()});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void open(Config config) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The callback receives start, end and the one-way flag for each confirm, and records them
        // in the two lists.
        CalendarFragment host = CalendarFragment.Companion.newInstance((start, end, single) -> {
            trips.add(new DataObject[]{start, end});
            oneWay.add(single);
        }, config);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // requireView works here because commitNow has already created the view; the looper then
        // runs the work the fragment posted.
        root = host.requireView();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar nextMonth(int day) {
        Calendar c = Calendar.getInstance();
        // Steps through the 1st before adding a month. On the 31st of a month, for example, it
        // goes to the 1st of that month, then to the 1st of the next, then to the requested day.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    private static DataObject date(int day) {
        Calendar c = nextMonth(day);
        // Calendar.MONTH is zero-based and is passed on as it is; the day is the requested one.
        return new DataObject(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day, 0, 0);
    }

    /** The first day of next month falling on that weekday (Calendar.SUNDAY ...). */
    private static int first(int weekday) {
        // Scans forward from the 1st. Seven consecutive days cover every weekday, so the result is
        // at most 7.
        int day = 1;
        while (nextMonth(day).get(Calendar.DAY_OF_WEEK) != weekday) day++;
        return day;
    }

    private TextView day(int day) {
        TextView found = find(root, date(day));
        assertTrue("no cell for day " + day, found != null);
        return found;
    }

    private static TextView find(View view, DataObject date) {
        // Depth-first search in child order. A view matches when its tag is a DayCell whose date
        // equals the wanted one, and the first match is returned.
        if (view.getTag() instanceof DayCell && ((DayCell) view.getTag()).getDataObject().equal(date)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void pick(int... days) {
        for (int d : days) {
            // The cell is looked up afresh for each day, and the looper runs after each click so
            // the fragment's posted updates land before the next pick.
            day(d).performClick();
            idle();
        }
    }

    private void confirm() {
        root.findViewById(com.quanevo.mobile.R.id.idConfermaDate).performClick();
    }

    /**
     * A null end means one way: the end date must be empty and the flag true. In every case
     * exactly one confirm must have been reported.
     */
    private void assertTrip(int start, Integer end) {
        assertEquals(1, trips.size());
        assertTrue(trips.get(0)[0].equal(date(start)));
        if (end == null) {
            assertTrue(trips.get(0)[1].isEmpty());
        } else {
            assertTrue(trips.get(0)[1].equal(date(end)));
        }
        assertEquals(end == null, oneWay.get(0));
    }

    @Test
    public void roundTripPickIsReportedOnConfirm() {
        open(new Config());
        // After 10 and 20 are picked, the return label must show the 20th's full timestamp even
        // before confirming.
        pick(10, 20);
        assertEquals(date(20).getFullTimeStamp(), ((TextView) root.findViewById(com.quanevo.mobile.R.id.ar_data_ritorno)).getText().toString());
        confirm();
        assertTrip(10, 20);
    }

    @Test
    public void anEarlierReturnStartsTheTripAgain() {
        open(new Config());
        // Picking 20, then the earlier 10, then 15 is expected to restart the trip on 10 and end
        // it on 15.
        pick(20, 10, 15);
        confirm();
        assertTrip(10, 15);
    }

    @Test
    public void addReturnBeforeAnyPickTurnsAOneWayCalendarIntoARoundTrip() {
        Config config = new Config();
        config.setOneWay(true);
        open(config);
        // Tapping add-return before any pick turns the one-way setup into a two-date choice, so 10
        // and 20 confirm as a round trip.
        root.findViewById(com.quanevo.mobile.R.id.aggiungi_ritorno).performClick();
        idle();
        pick(10, 20);
        confirm();
        assertTrip(10, 20);
    }

    @Test
    public void weekdaysWithoutFlightsCannotBePickedForEitherLeg() {
        Config config = new Config();
        config.showDayNoFlight = true;
        // Monday first: no outbound at the weekend, no return on Mondays.
        config.weekDisabledIncomingFlags = new ArrayList<>(Arrays.asList(true, true, true, true, true, false, false));
        config.dayOfWeekDisableIncomingStart = date(1);
        config.dayOfWeekDisableIncomingEnd = date(28);
        config.weekDisabledOutcomingFlags = new ArrayList<>(Arrays.asList(false, true, true, true, true, true, true));
        config.dayOfWeekDisabledOutcomingEnd = date(1);
        config.dayOfWeekDisabledOutcomingStart = date(28);
        open(config);
        // The first Wednesday is at most the 7th, so Wednesday+5, a Monday, and Wednesday+2, a
        // Friday, both stay inside next month.
        int wednesday = first(Calendar.WEDNESDAY);
        // The Saturday pick is expected to be refused, leaving the Wednesday as the outbound date
        // in the departure label.
        pick(first(Calendar.SATURDAY), wednesday);
        assertEquals(date(wednesday).getFullTimeStamp(), ((TextView) root.findViewById(com.quanevo.mobile.R.id.ar_data_andata)).getText().toString());
        // Five days after a Wednesday is a Monday, a refused return day, so the confirm button
        // stays gone.
        pick(wednesday + 5);
        assertEquals(View.GONE, root.findViewById(com.quanevo.mobile.R.id.idConfermaDate).getVisibility());
        // Two days after the Wednesday is a Friday, which is accepted as the return, so the trip
        // is expected to be Wednesday to Friday.
        pick(wednesday + 2);
        confirm();
        assertTrip(wednesday, wednesday + 2);
    }

    @Test
    public void aDaysEventsAndOffersOpenOnLongPress() {
        // Calendar permissions and the DeviceCalendar provider under CalendarContract's authority
        // are set up before the fragment is opened with showEvents on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        Config config = new Config();
        config.setOneWay(true);
        config.showEvents = true;
        config.dayOfSpecialOffer.add(new Offer2(date(14), "Summer sale", "Rome -20%"));
        open(config);

        day(12).performLongClick();
        // The event panel is looked up from the day cell's third ancestor, not from the root.
        View events = ((View) day(12).getParent().getParent().getParent()).findViewById(R.id.ll_contenitore_eventi);
        assertEquals(View.VISIBLE, events.getVisibility());
        assertEquals("Team meeting", ((TextView) events.findViewById(R.id.data_evento)).getText().toString());

        day(14).performLongClick();
        View offers = ((View) day(14).getParent().getParent().getParent()).findViewById(R.id.ll_contenitore_offerte);
        assertEquals(View.VISIBLE, offers.getVisibility());
        // The offer line joins the day's short timestamp with the Offer2 title; the third Offer2
        // value is not part of the expected text.
        assertEquals("Offers of " + date(14).getShortTimeStamp() + ": Summer sale", ((TextView) offers.findViewById(R.id.data_offerta)).getText().toString());
    }
}
