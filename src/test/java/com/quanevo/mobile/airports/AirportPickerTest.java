/*
 * Tests the airport picker screen and the service that stores the airport list, both against the
 * backend that HomeTestSupport.startBackend starts. The picker test filters by typing and lays the
 * RecyclerView out by hand. It then taps the single row and expects that airport's IATA code and
 * city in the result. The service test runs the update service twice and expects the stored count
 * unchanged after the second run.
 */
package com.quanevo.mobile.airports;

import static com.quanevo.mobile.home.HomeTestSupport.settle;
import static com.quanevo.mobile.home.HomeTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirportPickerTest {

    @Test
    public void theFilteredAirportTappedGoesBackToTheSearch() {
        startBackend();
        Context app = RuntimeEnvironment.getApplication();
        Intent pick = new Intent(app, SearchAirportActivity.class).putExtra("requestCode", 999);
        SearchAirportActivity picker = Robolectric.buildActivity(SearchAirportActivity.class, pick).setup().get();
        settle();
        ((EditText) picker.findViewById(R.id.id_filter)).setText("napo");
        // settle runs after the typing so the filtered list is published before it is read.
        settle();
        RecyclerView list = picker.findViewById(R.id.id_lista_ricerca);
        // A RecyclerView creates child views only after measure and layout; an exact 480x800 gives
        // it room for the filtered row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("NAP", shadowOf(picker).getResultIntent().getStringExtra("VALORE_IATA"));
        assertEquals("Napoli", shadowOf(picker).getResultIntent().getStringExtra("VALORE_CITY"));
    }

    @Test
    public void theUpdateServiceStoresTheListAndKeepsItWhenUnchanged() {
        startBackend();
        Context app = RuntimeEnvironment.getApplication();
        // Nothing is stored at the start; the second assert depends on this first run doing the
        // storing.
        assertNull(AirportsUpdateService.Companion.getStoredAirports(app));
        // The two runs differ only in startId, 1 and then 2, and both use flags 0.
        Robolectric.buildService(AirportsUpdateService.class).create().startCommand(0, 1);
        settle();
        assertNotNull(AirportsUpdateService.Companion.getStoredAirports(app));
        int airports = AirportsUpdateService.Companion.getStoredAirports(app).getAirportlist().getAirports().size();
        // the same hash again: the service answers "unchanged" without airports
        Robolectric.buildService(AirportsUpdateService.class).create().startCommand(0, 2);
        settle();
        assertEquals(airports, AirportsUpdateService.Companion.getStoredAirports(app).getAirportlist().getAirports().size());
    }
}
