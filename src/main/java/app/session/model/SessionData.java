package app.session.model;

import org.apache.http.client.CookieStore;

/**
 * Holds the session's cookie store; the three callbacks do nothing here and are meant to be
 * overridden.
 */
public class SessionData extends SessionBase {

    /**
     * Lo store contenente i cookie associati
     * alla sessione.
     */
	private CookieStore cookieStore;
	
	public void setCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}
	
	public CookieStore getCookieStore() {
		return this.cookieStore;
	}

	/**
	 * The session's auth token, cleared before a silent login; the login's .ASPXAUTH cookies carry it.
	 */
	private String authToken;

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
	
	
	public void onSessionMessage(String string) {
	}
	
	public void onSessionEvent(String string) {
	}

	public void onSessionReset() {
	}

}
