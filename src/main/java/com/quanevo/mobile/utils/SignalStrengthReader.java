/*
 * Registers a telephony listener. On each signal-strength change it stores the new SignalStrength
 * and reports its GSM dBm value to ProbeTracker as a string. A failure while registering or
 * reading reports "-" instead. Readings start only after startListening has run.
 */
package com.quanevo.mobile.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.branch.ProbeTracker;

import java.lang.reflect.Method;

public class SignalStrengthReader {

	private SignalStrength signalStrength;
	private TelephonyManager telephonyManager;

	public void startListening(Context context) {
		try {
			telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			PhoneStateListener phoneStateListener = new PhoneStateListener() {
				@Override
				public void onSignalStrengthsChanged(SignalStrength strength) {
					signalStrength = strength;

					try {
						readGsmDbm();
					} catch (Exception e) {
						// Covers reflection and invocation failures in readGsmDbm.
						ProbeTracker.getInstance().setSignalStrength("-");
					}
				}
			};

			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		} catch (Exception e) {
			ProbeTracker.getInstance().setSignalStrength("-");
		}
	}

	// getGsmDbm is looked up by reflection
	private void readGsmDbm() throws Exception {
		Class<?> classSignalStrength = SignalStrength.class;
		Method[] methods = classSignalStrength.getMethods();

		// Invokes the first public method with that name on the latest stored strength. If no such
		// method exists, nothing is reported.
		for (Method m : methods) {
			if (m.getName().equals("getGsmDbm")) {
				int signalStrengthValue = (Integer) m.invoke(signalStrength);
				ProbeTracker.getInstance().setSignalStrength(signalStrengthValue + "");
                Log.i("GSM_Tag", "signalStrength = " + signalStrengthValue);
				break;
			}
		}
	}
}
