package app.session.model;

/**
 * Base session data.
 *
 */
public class SessionBase {
	
	/**
	 * No-op hook; SessionResponseHandler calls it on every session it returns.
	 */
	public void reset() { /* empty */ }

}
