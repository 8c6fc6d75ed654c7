/*
 * Runs the my-flights search and reports a SearchMyFlightBO to a SearchMyFlightListener. Success
 * goes to onSearchMyFlightReceived; otherwise onSearchMyFlightUpdated receives a bean with a
 * filled error. onSuccess deserializes straight from the response string, passes a rejected bean
 * to onError and any exception to onWarning, which builds its bean through handleFailure. Each
 * non-success path builds a ProbeTracker probe with the context saved at construction.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import com.quanevo.mobile.callbacks.SearchMyFlightListener;
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO;

import java.util.Calendar;

public class SearchMyFlightAction extends BaseAction {

    private SearchMyFlightListener listener;
    private Context context15 = null;
    public SearchMyFlightAction(Context context, SearchMyFlightListener listener, String jsonBody) {
        // jsonBody goes in the query position, so execute appends it to the endpoint URL.
        super(context, "ActionSearchMyFlight", jsonBody, "POST", "MyFlights/Search", listener);
		context15=context;
		ProbeTracker.getInstance().setPagePath("MyFlights/Search");
		ProbeTracker.getInstance().setPageTime(Calendar.getInstance());
            
		this.listener = listener;
    }

    @Override
    public void onError(String response) {
        try {
            // onError deserializes the response again instead of reusing the bean from onSuccess.
            SearchMyFlightBO searchMyFlightBO = XmlBinder.deserialize(SearchMyFlightBO.class, response, 0);

            fillError(searchMyFlightBO, SearchMyFlightBO.class, this.getClass()
                    .getCanonicalName());

			ProbeTracker.getInstance().buildProbe(context15);
            listener.onSearchMyFlightUpdated(searchMyFlightBO);
        } catch (Exception e) {
			ProbeTracker.getInstance().buildProbe(context15);
            onWarning(response);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            SearchMyFlightBO searchMyFlightBO = XmlBinder.deserialize(SearchMyFlightBO.class, response, 0);

			if (super.isSuccess(searchMyFlightBO)) {
				listener.onSearchMyFlightReceived(searchMyFlightBO);
			}
			else {
				ProbeTracker.getInstance().buildProbe(context15);
				// The probe is built here and once more in onError.
				onError(response);
			}
        } catch (Exception e) {
			ProbeTracker.getInstance().buildProbe(context15);
            onWarning(response);
        }
    }

    @Override
    public void onWarning(String response) {
        SearchMyFlightBO searchMyFlightBO = new SearchMyFlightBO();
        // info becomes "MyFlights/Search", and the server message becomes the prefixed response
        // text.
        super.handleFailure(searchMyFlightBO, SearchMyFlightBO.class, response);

        listener.onSearchMyFlightUpdated(searchMyFlightBO);
    }

    @Override
    protected String sendExpiryBroadcast() {
        return "MyFlights/Search";
    }

}
