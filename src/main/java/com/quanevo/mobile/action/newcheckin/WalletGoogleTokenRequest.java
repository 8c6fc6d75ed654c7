/*
 * POSTs JSON to WebCheckin/_WalletGoogleToken via BaseAction and passes a
 * WalletGoogleTokenResponse or a failure string to a WalletGoogleTokenListener. Loading on the
 * BaseCheckinActivity context is set at construction and cleared in each callback. Before parsing,
 * onSuccess strips the body's surrounding quotes and escape characters. Any exception during that
 * step or during parsing goes to onWarning.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.WalletGoogleTokenListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken.WalletGoogleTokenResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class WalletGoogleTokenRequest extends BaseAction {

	private WalletGoogleTokenListener listener;

	public WalletGoogleTokenRequest(Context context, WalletGoogleTokenListener listener, String json) {
		super(context, "ActionWalletGoogleToken", json, "POST", "WebCheckin/_WalletGoogleToken", listener);
		((BaseCheckinActivity)this.context).setLoading(true);
		this.listener = listener;
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "WebCheckin/_WalletGoogleToken";
	}

	@Override
	public void onError(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionWalletGoogleToken", "WebCheckin/_WalletGoogleToken", data);

		try {
			// Here onWalletTokenFailed runs before loading is cleared, unlike the other callbacks.
			listener.onWalletTokenFailed(data);
			((BaseCheckinActivity)context).setLoading(false);

		} catch (Exception e) {
			this.onWarning(data);
		}

	}

	@Override
	public void onSuccess(String data) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
			// the token arrives as a quoted, escaped JSON string
			data = data.substring(1, data.length() -1);
			// Drops every backslash, since the literal "\\\\" is the regex \\, which matches one
			// backslash, so {\"a\":1} becomes {"a":1}. A body shorter than two characters makes
			// substring throw and goes to onWarning.
			data = data.replaceAll("\\\\", "");

			WalletGoogleTokenResponse response = objectMapper.readValue(data, WalletGoogleTokenResponse.class);
			// From here data holds the unwrapped text, which is what analytics and any later
			// onWarning receive.
			AnalyticsManager.getInstance().trackApiResponse(context, "ActionWalletGoogleToken", "WebCheckin/_WalletGoogleToken", data);
			((BaseCheckinActivity)context).setLoading(false);
			listener.onWalletTokenReceived(response);
		} catch (Exception e1) {
			this.onWarning(data);
		}
	}

	@Override
	public void onWarning(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionWalletGoogleToken", "WebCheckin/_WalletGoogleToken", data);
		((BaseCheckinActivity)context).setLoading(false);
		listener.onWalletTokenFailed(data);
	}

}
