/*
 * Fetches the airport list with a GET and passes the parsed bean to the listener. A successful
 * bean goes to onAeroportiReceived. Every failure path ends in onWarning, which builds an empty
 * bean, fills in the failure and sends it to onAeroportiUpdated. Unlike the other requests, it
 * records no probe.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.AeroportiListener;
import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBO;

import app.request.XmlBinder;

public class AirportListRequest extends BaseAction {

    private com.quanevo.mobile.callbacks.AeroportiListener listener;

    public AirportListRequest(Context context, AeroportiListener listener, String payload) {
        super(context, "ActionAirportList", payload, "GET", "AirportSearch/AirportsList", listener, 0);
        this.listener = listener;
    }

    @Override
    public void onError(String error) {
        // The error body is not parsed: the listener gets a bean with the generic error.
        onWarning(error);
    }

    @Override
    public void onSuccess(final String response) {

        try {

            ListaAeroportiBO mListaAeroportiBO = XmlBinder.deserialize(ListaAeroportiBO.class, response, 0);

            // A bean that parses but fails isSuccess is routed through onError, and so through
            // onWarning, instead of being treated as a result.
            if (isSuccess(mListaAeroportiBO)) {

                listener.onAeroportiReceived(mListaAeroportiBO);

            } else {
                onError(response);
            }

        } catch (Exception e) {

            e.printStackTrace();
            onWarning(response);

        }

    }

    @Override
    public void onWarning(final String warning) {

        ListaAeroportiBO mListaAeroportiBO = new ListaAeroportiBO();
        handleFailure(mListaAeroportiBO, ListaAeroportiBO.class, warning);
        listener.onAeroportiUpdated(mListaAeroportiBO);

    }

}
