package app.session.holder;

import app.session.model.SessionData;

/**
 * Process-wide holder of the current session; access is not synchronized here.
 */
public final class SessionManager {

    /**
     * Variabile contenente la sessione.
     */
	private SessionData session;
	
	/**
	 * Costruttore privato.
	 */
	private SessionManager() { }
	
	public static SessionManager getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialization
	 * ensures it is built once.
	 */
	private static class SingletonHolder {
		
		private static final SessionManager instance = new SessionManager();
		
		private SingletonHolder() { }
	}
	
	/**
	 * @return the session
	 */
	public SessionData getSession() {
		return session;
	}

	/**
	 * @return true se la sessione è attiva, cioè esiste
	 */
	public boolean hasSession() {
		return (this.session != null);
	}

	/**
	 * @param session the session to set
	 */
	public void setSession(SessionData session) {
		this.session = session;
	}
	
}
