package app.session.listener;

/**
 * Interfaccia <code>Listener</code> che gestisce l'evento di scadenza della sessione
 * gestita da un <code>BroadcastReceiver</code>.
 * 
 * 
 */
public interface SessionExpiryListener {
	
	/**
	 * Called from SessionExpiryReceiver.onReceive each time the expiry broadcast arrives.
	 */
	public abstract void onSessionExpired();

}
