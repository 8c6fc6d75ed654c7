package app.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;

import app.session.listener.SessionExpiryListener;
import app.session.receiver.SessionExpiryReceiver;

/**
 * Registered in onResume and unregistered in onPause, so the receiver listens only while in the
 * foreground; the null check covers a pause with none registered.
 */
public abstract class ReceiverActivity extends DialogActivity implements SessionExpiryListener {
    
    protected SessionExpiryReceiver receiver;
    
    @Override
    protected void onPause() {
        if (receiver != null)
        	unregisterReceiver(receiver);
        
        receiver = null;
        
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Registro il receiver con il filtro costruito sul package corrente
        receiver = new SessionExpiryReceiver(this, getPackageName());
        registerOwnReceiver(receiver, SessionExpiryReceiver.createIntentFilter(getPackageName()));
    }

    /**
     * Registers a receiver of the app's own broadcasts. From Android 13 it is registered as not
     * exported; Android 14 refuses one registered without the flag.
     */
    protected void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);
    }
    
}
