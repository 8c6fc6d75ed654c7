package app.session;

import android.content.Context;
import android.content.Intent;

import app.base.task.BaseRequest;
import app.session.receiver.SessionExpiryReceiver;

import org.w3c.dom.Document;

/**
 * Turns a session reset into a package-scoped broadcast; only receivers registered with
 * SessionExpiryReceiver.createIntentFilter for the same package name match it.
 */
public abstract class SessionExpiryBroadcaster extends BaseRequest {

	protected Document document;
	private String permissionName;
	
	public SessionExpiryBroadcaster(Context context, String actionName, String permissionName,
			String messageUrl, String uri, String httpMethod, String contentType) {
		super(context,messageUrl, uri, httpMethod,contentType);
		this.permissionName = permissionName;
	}

	public SessionExpiryBroadcaster(Context context, String actionName, String permissionName,
			String messageUrl, String uri, String httpMethod,
			String contentType, int clientTimeout) {
		super(context,messageUrl, uri, httpMethod,contentType);
		this.permissionName = permissionName;
	}

	//=========================================================================
	// Metodi per il reset delle sessioni
	//=========================================================================

	/**
	 * A task reported an expired session (HTTP 401, or error code 10044/10046): the resumed
	 * ReceiverActivity hears it through the broadcast.
	 */
	@Override
	public void onSessionExpired() {
		this.sendExpiryBroadcast();
	}

    /**
     * Invia il broadcast nel momento in cui la sessione deve essere resettata.
     */
    private void sendExpiryBroadcast() {
    	
    	Intent broadcast = new Intent();
    	// The action must be built by SessionExpiryReceiver.expiryAction, or the receiver's filter
    	// no longer matches.
    	broadcast.setAction(SessionExpiryReceiver.expiryAction(context.getPackageName()));
    	
    	// Only receivers holding permissionName get the broadcast; with a null permission Android
    	// requires none.
    	context.sendBroadcast(broadcast, this.permissionName);
    }
}
