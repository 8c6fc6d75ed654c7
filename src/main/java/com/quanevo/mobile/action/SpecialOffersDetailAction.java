/*
 * Fetches the detail of one special offer and reports a DetailBO. Success goes to
 * onOfferDetailReceived; onOfferDetailUpdated receives an error bean when the response is rejected
 * or cannot be deserialized. The caller supplies the path, and no ProbeTracker calls are made.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.request.XmlBinder;
import com.quanevo.mobile.callbacks.SpecialOfferDetailListener;
import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO;
import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBO;

public class SpecialOffersDetailAction extends BaseAction {
	
	private SpecialOfferDetailListener listener;
	
	public SpecialOffersDetailAction(Context context, SpecialOfferDetailListener listener, String query, String jsonBody) {
		// The caller's query argument goes in the path position, and jsonBody goes in the query
		// position, which execute appends to the endpoint.
		super(context, "ActionSpecialOffersDetail", jsonBody, "GET", query, listener);
		this.listener = listener;
	}

	@Override
	public void onError(String response) {
		try {
			DetailBO detailBO = XmlBinder.deserialize(DetailBO.class, response, 0);

            // SearchBO.class appears only in fillError's exception text for a null bean.
            fillError(detailBO, SearchBO.class, this.getClass()
                    .getCanonicalName());

			listener.onOfferDetailUpdated(detailBO);
		} catch (Exception e) {
			e.printStackTrace();
			onWarning(response);
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			DetailBO detailBO = XmlBinder.deserialize(DetailBO.class, response, 0);
			if (super.isSuccess(detailBO)) {
				listener.onOfferDetailReceived(detailBO);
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
		DetailBO detailBO = new DetailBO();
		// info becomes the fixed tag "SpecialOffers/OfferDetail/", whatever path the caller
		// passed.
		super.handleFailure(detailBO, DetailBO.class, response);

		listener.onOfferDetailUpdated(detailBO);
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "SpecialOffers/OfferDetail/";
	}

}
