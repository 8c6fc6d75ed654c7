/*
 * Runs the special offers search and reports a SearchBO to a SpecialOfferSearchListener. Success
 * goes to onOfferSearchReceived; otherwise onOfferSearchUpdated receives the bean with a filled
 * error. A rejected response goes from onSuccess to onError, and any exception goes to onWarning,
 * which builds a new bean. No ProbeTracker probes are recorded.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.request.XmlBinder;
import com.quanevo.mobile.callbacks.SpecialOfferSearchListener;
import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBO;

public class SpecialOffersSearchAction extends BaseAction {
	
	private SpecialOfferSearchListener listener;
	
	public SpecialOffersSearchAction(Context context, SpecialOfferSearchListener listener, String jsonBody) {
		// jsonBody takes the query position and is appended to the endpoint by execute.
		super(context, "ActionSpecialOffersSearch", jsonBody, "GET", "SpecialOffers/Search/", listener);
		this.listener = listener;
	}

	@Override
	public void onError(String response) {
		try {
			SearchBO searchBO = XmlBinder.deserialize(SearchBO.class, response, 0);

			fillError(searchBO, SearchBO.class, this.getClass()
					.getCanonicalName());

			listener.onOfferSearchUpdated(searchBO);
		} catch (Exception e) {
			// Failures are printed, then turned into a warning bean whose info is
			// "SpecialOffers/Search/".
			e.printStackTrace();
			onWarning(response);
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			SearchBO searchBO = XmlBinder.deserialize(SearchBO.class, response, 0);

			if (super.isSuccess(searchBO)) {
				listener.onOfferSearchReceived(searchBO);
			}
			else {
				onError(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onWarning(response);
		}
	}

	@Override
	public void onWarning(String response) {
		SearchBO searchBO = new SearchBO();
		super.handleFailure(searchBO, SearchBO.class, response);

		listener.onOfferSearchUpdated(searchBO);
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "SpecialOffers/Search/";
	}
}
