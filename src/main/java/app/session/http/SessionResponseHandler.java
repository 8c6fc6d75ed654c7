package app.session.http;

import android.util.Log;

import app.session.holder.SessionManager;
import app.session.model.SessionData;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Classe di utilità che gestisce la sessione e l'associazione dei cookie.
 *
 */
public final class SessionResponseHandler {
	
	/**
	 * Dato l'hc client, ottiene la sessione.
	 *  
	 * @param response è la risposta di esecuzione alla chiamata al ws
	 * @param hc è l'hc client
	 * @param returnedCookie è il cookie restituito
	 */
	public static SessionData obtainSession(HttpResponse response, DefaultHttpClient hc, String returnedCookie) {
		
		// Reuses the stored session, else creates one; a new session is not stored in
		// SessionManager here.
		SessionData result = SessionManager.getInstance().getSession();
		
		if (result == null) {
			result = new SessionData();
			Log.d("PAC STATUS", "STATUS CREATED");
		}
		
		// reset runs before the cookie store is set, so an override that clears fields keeps the
		// new store.
		result.reset();
		
		result.setCookieStore(hc.getCookieStore());
		
		return result;
	}
	
}
