/*
 * Drives SpecialOffersActivity, HomeActivity and OffersDetailActivity under Robolectric against a
 * BackendServer that startServer starts before each test and stopServer stops after it. The tests
 * on SpecialOffersActivity call openOffers first. It runs the queued AirportsUpdateService so the
 * city chooser has airports, then builds the screen and waits for offers. openFirstOffer builds on
 * it by opening the first offer's price calendar. The fields screen and offers are set there and
 * read by text and the tests, while click fires a row as a tap would and month checks that a
 * calendar page holds one year-month.
 */
package com.quanevo.mobile.specialOffer;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LoaderDialog;

import backend.BackendServer;

import com.alritor.genericlistfragment.GenericListFragment;
import com.alritor.genericlistfragment.GenericListItem;
import com.quanevo.mobile.R;
import com.quanevo.mobile.airports.AirportsUpdateService;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.home.activity.OffersDetailActivity;
import com.quanevo.mobile.booking.fragment.PassengerSelectionFragment;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;
import com.quanevo.mobile.model.quanevo.specialoffers.detail.BestPrice;
import com.quanevo.mobile.model.quanevo.specialoffers.search.Offer;
import com.quanevo.mobile.specialOffer.detail.OfferDetailFragment;
import com.quanevo.mobile.specialOffer.detail.SpecialOfferSearchFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Special offers from SpecialOffersActivity: list by city, price calendar, passengers and booking. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOffersActivityTest {

    private BackendServer server;
    /**
     * Both are set only by openOffers, and text() reads screen, so a test must open the screen
     * before using either.
     */
    private SpecialOffersActivity screen;
    private ListView offers;

    @Before
    public void startServer() {
        server = BackendServer.start();
    }

    /** SpecialOffersActivity as the home carousel's last card, the other tab and the deep link start it. */
    private void openOffers() {
        // the city chooser lists the airports the app keeps: the service the app's start asked for, run as Android runs it
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Checks that the service queued at app start is the airport updater before running it, so
        // a wrong service fails here rather than as an empty city chooser.
        assertEquals(AirportsUpdateService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the queued intent and delivers one start command, as the system
        // would after startService.
        AirportsUpdateService airports = Robolectric.buildService(AirportsUpdateService.class, started).create().startCommand(0, 1).get();
        // The activity is built only once stored airports exist, since the city chooser reads
        // them.
        await(() -> AirportsUpdateService.Companion.getStoredAirports(airports) != null);
        // setup takes the activity through create, start and resume, which starts its first offer
        // search.
        screen = Robolectric.buildActivity(SpecialOffersActivity.class).setup().get();
        offers = screen.findViewById(R.id.lv_search_offers);
        // Waits for at least one offer, so row 0, which the tests read, exists.
        await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String text(int id) {
        // Casts to TextView, so it suits only text views of the current screen; a null screen
        // makes it throw.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // getView builds a fresh row for that position and performItemClick hands it to the list's
        // item-click listener with id 0, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Without a position the search falls back to the first offer city; a position (the fused location's fix
     * once granted, which needs Play services) searches from the nearest; a chosen city searches again. */
    @Test
    public void offersFromTheDefaultCityNearAPositionThenFromAChosenOne() {
        openOffers();
        // Before any location arrives, the search runs from the default city, labelled Roma.
        assertEquals("Roma", text(R.id.tv_city_choosed));
        assertEquals("LIN", ((Offer) offers.getAdapter().getItem(0)).getArrival().getCode());

        Location milan = new Location("fused");
        milan.setLatitude(45.46);
        milan.setLongitude(9.19);
        ((SpecialOfferSearchFragment) screen.getSupportFragmentManager().findFragmentById(R.id.details)).onLocationChanged(milan);
        // The list is replaced asynchronously, so the new search is seen only once the first offer
        // departs from LIN.
        await(() -> "LIN".equals(((Offer) offers.getAdapter().getItem(0)).getDeparture().getCode()));
        assertEquals("NAP", ((Offer) offers.getAdapter().getItem(0)).getArrival().getCode());
        // a 'modal' offer shows its text (its CDATA markers stripped) instead of a price calendar
        int cagliari = -1;
        for (int i = 0; i < offers.getAdapter().getCount(); i++)
            if ("CAG".equals(((Offer) offers.getAdapter().getItem(i)).getArrival().getCode())) cagliari = i;
        click(offers, cagliari);
        // Runs the click's pending main-looper work, so the dialog fragment is committed before it
        // is looked up.
        idle();
        DialogFragment modal = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        assertEquals("Tariffa valida solo per residenti in Sardegna",
                ((TextView) modal.getDialog().findViewById(R.id.dialog_message)).getText().toString());
        // its OK closes it, and the loading shown before it goes
        modal.getDialog().findViewById(R.id.dialog_single_ok).performClick();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
        // Checks every dialog shown during the test, so a loader still showing from the offer
        // click fails it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof LoaderDialog && dialog.isShowing());
        // and the offers are listed again
        assertEquals("NAP", ((Offer) offers.getAdapter().getItem(0)).getArrival().getCode());

        // Tapping the city label opens the city chooser as a GenericListFragment.
        screen.findViewById(R.id.tv_city_choosed).performClick();
        idle();
        ListView cities = ((GenericListFragment) screen.findFragment(GenericListFragment.TAG)).requireView().findViewById(R.id.special_offers_list);
        int rome = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++)
            if ("FCO".equals(((GenericListItem) cities.getAdapter().getItem(i)).getTitle())) rome = i;
        click(cities, rome);
        // A chosen city starts a new search, seen once the first offer departs from FCO.
        await(() -> offers.getAdapter() != null && "FCO".equals(((Offer) offers.getAdapter().getItem(0)).getDeparture().getCode()));
    }

    /**
     * Returns the price calendar's day list once it has rows. It waits until OfferDetailFragment
     * is both added and resumed, since the list is looked up in the screen only after that.
     */
    private ListView openFirstOffer() {
        openOffers();
        click(offers, 0);
        await(() -> screen.findFragment(OfferDetailFragment.TAG) != null
                && ((OfferDetailFragment) screen.findFragment(OfferDetailFragment.TAG)).isResumed());
        ListView days = screen.findViewById(R.id.lv_details_list);
        await(() -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        return days;
    }

    /**
     * Returns the first day's year-month and asserts every shown day shares it. For a date in
     * YYYY-MM-DD form, the first seven characters are YYYY-MM, so one month per page means one
     * prefix.
     */
    private static String month(ListView days) {
        String month = ((BestPrice) days.getAdapter().getItem(0)).getDate().substring(0, 7);
        for (int i = 0; i < days.getAdapter().getCount(); i++)
            assertEquals(month, ((BestPrice) days.getAdapter().getItem(i)).getDate().substring(0, 7));
        return month;
    }

    @Test
    public void thePriceCalendarShowsOneMonthAtATime() {
        ListView days = openFirstOffer();
        // The first offer of the default search has a title starting with MILANO.
        assertTrue(text(R.id.tv_offer_detail_title).startsWith("MILANO"));
        String shown = month(days);
        String label = text(R.id.tv_month);

        // A disabled next arrow means the last month is shown, so the test steps back instead.
        // Either way the month must change.
        boolean forward = screen.findViewById(R.id.iv_arrow_next).isEnabled();
        screen.findViewById(forward ? R.id.linear_arrow_next : R.id.linear_arrow_prev).performClick();
        // Waits for a non-empty page whose first day lies in another month, since the new month
        // loads asynchronously.
        await(() -> days.getAdapter().getCount() > 0 && !shown.equals(((BestPrice) days.getAdapter().getItem(0)).getDate().substring(0, 7)));
        assertNotEquals(shown, month(days));
        // The month label must follow the list.
        assertNotEquals(label, text(R.id.tv_month));
    }

    /** The home carousel's first card opens OffersDetailActivity on the offer's first month. */
    @Test
    public void theHomeCarouselOpensTheOffersPriceCalendar() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView carousel = home.findViewById(R.id.offers_home_recycler);
        await(() -> carousel.getAdapter() != null && carousel.getAdapter().getItemCount() > 1);
        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // at a fixed size before getChildAt(0) can return the first card.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 1080, 400);
        carousel.getChildAt(0).performClick();
        // Other activities may be started before the offer detail. Each one with no component or
        // another class is taken off the queue, so the next one can be peeked.
        await(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            // For an intent without a component, String.valueOf gives "null", which never equals
            // the class name, so that intent is dropped too.
            if (next != null && !OffersDetailActivity.class.getName().equals(String.valueOf(next.getComponent() == null ? null : next.getComponent().getClassName())))
                shadowOf(home).getNextStartedActivity(); // the location permission request
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        screen = null;
        // The detail is built from the very intent the card sent, so it opens on that card's
        // offer.
        OffersDetailActivity detail = Robolectric.buildActivity(OffersDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView days = detail.findViewById(R.id.lv_details_list);
        idle();
        String shown = month(days);
        // The first page is the offer's first month, so only the next arrow can move it.
        detail.findViewById(R.id.linear_arrow_next).performClick();
        await(() -> days.getAdapter().getCount() > 0 && !shown.equals(((BestPrice) days.getAdapter().getItem(0)).getDate().substring(0, 7)));
        month(days);
    }

    @Test
    public void chosenPassengersAndDayGoToBooking() {
        openFirstOffer();
        screen.findViewById(R.id.select_passengers).performClick();
        idle();
        View passengers = screen.findFragment(PassengerSelectionFragment.TAG).requireView();
        // One tap on each plus and then confirm. The label check below implies the counts started
        // at one adult and no children.
        passengers.findViewById(R.id.plus_adults).performClick();
        passengers.findViewById(R.id.plus_children).performClick();
        passengers.findViewById(R.id.id_conferma).performClick();
        idle();
        // Passing the label as the failure message shows the text actually written.
        assertTrue(text(R.id.select_passengers), text(R.id.select_passengers).startsWith("2 adults, 1 "));

        ListView shownDays = screen.findViewById(R.id.lv_details_list);
        await(() -> shownDays.getAdapter() != null && shownDays.getAdapter().getCount() > 0);
        click(shownDays, 0);
        // The first day's date is split into year, month and day to build the expected booking
        // date.
        String[] date = ((BestPrice) shownDays.getAdapter().getItem(0)).getDate().split("-");
        screen.findViewById(R.id.btn_continua).performClick();

        Intent booking = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        CercaVoliBI search = booking.getParcelableExtra("cercaVoli");
        // FCO is the default Roma search's departure, and LIN is the first offer's arrival.
        assertEquals("FCO", search.getOrigin());
        assertEquals("LIN", search.getDestination());
        // The search carries the day in reversed order, so a YYYY-MM-DD day is expected as
        // DD-MM-YYYY.
        assertEquals(date[2] + "-" + date[1] + "-" + date[0], search.getDepartureDate());
        assertEquals("2", search.getAdultPassengerNumber());
        assertEquals("1", search.getChildPassengerNumber());
        assertEquals("0", search.getInfantPassengerNumber());
    }
}
