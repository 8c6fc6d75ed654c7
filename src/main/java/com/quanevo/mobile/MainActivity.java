package com.quanevo.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanevo.mobile.utils.DeviceInfoTracker;

/**
 * Base of the screens of the main flows (home and check-in).
 */
public class MainActivity extends BaseActivity {

    /**
     * Set up once the main screen is built: the device cluster is worked out (and reported once a
     * day).
     */
    public void initMainActivity() {
        new DeviceInfoTracker().trackDeviceInfo();
    }

    /**
     * Registered by a flow's screens for that flow's end broadcast ("killNewCheckin",
     * "killAncillaryFlow"): it finishes the screen it is registered by.
     */
    public static class KillReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context instanceof Activity)
                ((Activity) context).finish();
        }
    }

    public static class FinishReceiver extends KillReceiver {
    }
}
