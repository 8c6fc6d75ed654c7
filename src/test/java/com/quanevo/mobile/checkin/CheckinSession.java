/*
 * Sends the search, check-in and ancillary-offer calls directly over HTTP, in the order the
 * screens would, without any screen. Each answer is fed into a new CheckInDataFlowHelper, which
 * tests of later screens receive. Every request goes through call, which reuses the cookies of the
 * stored session and then stores the session obtained from that response. The steps must therefore
 * run in sequence, starting from a cleared session.
 */
package com.quanevo.mobile.checkin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.session.holder.SessionManager;
import app.session.http.SessionResponseHandler;
import app.ssl.HttpClientProviderFactory;

import backend.BackendServer;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanevo.mobile.checkin.ancillary.AncillaryController;
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AvailableAncillariesResponse;
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllRequest;
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse;
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Test helper: the state the passengers list leaves for the check-in screens. AB1C23 is searched
 * for MARIO ROSSI, both passengers are checked in on the outbound flight and the ancillary offers
 * are loaded, in the same server session the app's own calls use.
 */
public final class CheckinSession {
    /**
     * Case-insensitive properties let JSON keys that differ only in case from the model's field
     * names still bind.
     */
    static final ObjectMapper JSON = new ObjectMapper().configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

    public static CheckInDataFlowHelper checkedIn(BackendServer server) throws Exception {
        return checkedIn(server, "AB1C23", "MARIO", "ROSSI");
    }

    /** The same for booking pnr, searched for first/last. */
    public static CheckInDataFlowHelper checkedIn(BackendServer server, String pnr, String first, String last) throws Exception {
        // Clearing the session and the cart makes the search open a fresh session and leaves no
        // ancillaries from earlier tests.
        SessionManager.getInstance().setSession(null);
        AncillaryController.INSTANCE.resetCartInfo();
        // A null body makes call send a GET.
        SearchByPnrResponse search = JSON.readValue(call(server, null, "WebCheckin/_searchbypnr?Pnr=" + pnr + "&FirstName=" + first + "&LastName=" + last),
                SearchByPnrResponse.class);
        // The helper starts with no flight selected and the optional arguments left null.
        CheckInDataFlowHelper helper = CheckInDataFlowHelper.Companion.createInstance(search, first, last, null, null, null,
                CheckInDataFlowHelper.CurrentFlight.NOT_SELECTED, null);
        // The current flight's first segment is the one checked in.
        Segment segment = helper.getCurrFlight().segments.get(0);
        helper.setCurrentSelectedPassengers(segment.passengers);
        CheckinSelectedPassengerAllRequest request = new CheckinSelectedPassengerAllRequest();
        request.pnr = pnr;
        request.airline = segment.airline;
        request.flight = segment.flight;
        request.origin = segment.origin.code;
        // Only the first ten characters of the departure are sent, which requires the string to
        // hold at least ten.
        request.departureDate = segment.departureDate.substring(0, 10);
        request.oneway = true;
        request.passengers = new ArrayList<>();
        for (com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger p : segment.passengers)
            request.passengers.add(new Passenger(p.nome, p.cognome, p.passengerID));
        CheckinSelectedPassengerAllResponse checkin = JSON.readValue(call(server, JSON.writeValueAsString(request),
                "WebCheckin/_CheckinSelectedPassengerAll"), CheckinSelectedPassengerAllResponse.class);
        helper.setCurrentCheckInResponse(checkin);
        // seatsAll is wrapped in a new list before it is stored.
        helper.setSeatsAll(new ArrayList<>(checkin.seatsAll));
        helper.setPassengersCheckedIn(true);
        // The offers request body is built by hand around the booking code.
        helper.setCurrentAncillaryStatus(JSON.readValue(call(server, "{\"pnr\":\"" + pnr + "\"}", "WebCheckin/_AncillaryOffersAll"),
                AvailableAncillariesResponse.class));
        return helper;
    }

    /** One call in the app's session: GET without a body, POST with it. */
    public static String call(BackendServer server, String json, String path) throws Exception {
        // The app's client factory is used, and its client is cast to DefaultHttpClient so a
        // cookie store can be set.
        DefaultHttpClient client = (DefaultHttpClient) HttpClientProviderFactory.createProvider(0, RuntimeEnvironment.getApplication()).getClient();
        // Reusing the stored session's cookies puts this call in the same server session as the
        // earlier ones.
        if (SessionManager.getInstance().hasSession()) client.setCookieStore(SessionManager.getInstance().getSession().getCookieStore());
        HttpRequestBase request;
        if (json == null) request = new HttpGet(server.baseUrl() + path);
        else {
            HttpPost post = new HttpPost(server.baseUrl() + path);
            // UTF-8 body with a JSON content type.
            post.setEntity(new StringEntity(json, "UTF-8"));
            post.setHeader("Content-Type", "application/json");
            request = post;
        }
        HttpResponse response = client.execute(request);
        String body = EntityUtils.toString(response.getEntity(), "UTF-8");
        // After every call, the session obtained from the response replaces the stored one.
        SessionManager.getInstance().setSession(SessionResponseHandler.obtainSession(response, client, request.getURI().toString()));
        return body;
    }

    /** Lays a list out tall enough that every row is bound. */
    public static RecyclerView bind(RecyclerView list) {
        // EXACTLY specs of 1080 by 40000 pixels make the list tall enough for every row to be
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }
}
