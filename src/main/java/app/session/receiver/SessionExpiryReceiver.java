/*
 * A broadcast receiver that passes each received broadcast to its listener. The action string is
 * the package name plus "_pacSessionExpired". createIntentFilter and SessionExpiryBroadcaster both
 * build it through expiryAction, so they must use the same package name.
 */
package app.session.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.session.listener.SessionExpiryListener;

public final class SessionExpiryReceiver extends BroadcastReceiver {
	
	/**
	 * Listener del broadcast.
	 */
	private SessionExpiryListener listener;
	
	/**
	 * @param listener Listener del broadcast
	 * @param packageName il nome del pacchetto dell'applicazione.
	 */
	public SessionExpiryReceiver(SessionExpiryListener listener, String packageName) {
		this.listener = listener;
	}
	
	public static IntentFilter createIntentFilter(String packageName) {
		return new IntentFilter(expiryAction(packageName));
	}
	
    public static String expiryAction(String packageName) {
    	return packageName + "_" + "pacSessionExpired";
    }
	
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		// The intent's action is not checked here, so only the registered filter limits which
		// broadcasts arrive. A null listener is ignored.
		if (listener != null) {
			listener.onSessionExpired();
		}
	}
	
}
