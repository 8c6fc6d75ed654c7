/*
 * Builds the settings screen and ties each control to a stored preference: language radio buttons,
 * privacy and legal links, push management, and the shake, intro and fingerprint switches.
 * onCreateView inflates the layout, reads the current values from UserPreferences and
 * PreferenceStore to set each control, then attaches listeners that write changes back. Each
 * switch pairs a touch listener with a change listener through a one-element flag array, so only a
 * change that follows a touch is acted on. Storage permission requests go through EasyPermissions,
 * whose grant and deny callbacks set the shake flag, and onDialogShown reverses a failed
 * fingerprint enable.
 */
package com.quanevo.mobile.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.airports.AirportsUpdateService;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.listeners.PrivateInfoFragment;
import com.quanevo.mobile.utils.PassengerInfoUtils;
import com.quanevo.mobile.utils.UserPreferences;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import app.base.prefs.PreferenceStore;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;
import java.util.Locale;

public class SettingsFragment extends BaseFragment implements DatePickerCallback, EasyPermissions.PermissionCallbacks {

    public static final String TAG = "com.quanevo.mobile.settings.a";
	
	private LinearLayout privateInfoContainer;
	
	/**
	 * Request code used by both the shake and the intro storage-permission requests.
	 */
	private int permissionRequestCode = 1003;

    private SwitchCompat fingerprintSwitch;
    /**
     * The fragment itself, typed as DatePickerCallback, passed to showFingerprintError as the
     * callback for the fingerprint error dialog.
     */
    private DatePickerCallback permissionCallbacks = this;

    /**
     * Stores the given name in the arguments Bundle under the key "nomeSfondo", so it survives the
     * fragment being recreated.
     */
    public static SettingsFragment newInstance(String nomeSfondo) {
        SettingsFragment frg = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString("nomeSfondo",nomeSfondo);
        frg.setArguments(args);
        return frg;
    }

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Lets AppCompat load vector drawables from resources on older API levels; it must be set
		// before the layout below is inflated.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        
        View view = inflater.inflate(R.layout.n_settings, container, false);

        // Lollipop and later load the radio drawable through the framework; older versions load it
        // through AppCompatResources, which can inflate vector drawables there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ((RadioButton) view.findViewById(R.id.radio_italiano)).setButtonDrawable(getResources().getDrawable(R.drawable.apptheme_btn_radio_holo_light));
            ((RadioButton)view.findViewById(R.id.radio_inglese)).setButtonDrawable(getResources().getDrawable(R.drawable.apptheme_btn_radio_holo_light));
        } else {
            ((RadioButton) view.findViewById(R.id.radio_italiano)).setButtonDrawable(AppCompatResources.getDrawable(getActivity(), R.drawable.apptheme_btn_radio_holo_light));
            ((RadioButton)view.findViewById(R.id.radio_inglese)).setButtonDrawable(AppCompatResources.getDrawable(getActivity(), R.drawable.apptheme_btn_radio_holo_light));
        }
        
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        // Any stored value other than "en" (compared ignoring case), including the default "it",
        // selects the Italian button.
        String language = PreferenceStore.getString2(getActivity(), "user_pref", "language", "it");
        if (language.equalsIgnoreCase("en")) {
        	RadioButton radioInglese = (RadioButton) radioGroup.findViewById(R.id.radio_inglese);
            radioInglese.setChecked(true);						
		}
        else {
        	RadioButton radioItaliano = (RadioButton) radioGroup.findViewById(R.id.radio_italiano);
            radioItaliano.setChecked(true);
		}
        
        // The listener is attached after the initial setChecked, so showing the stored language
        // does not call setLanguage again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
				case R.id.radio_italiano:
					setLanguage("it");
					break;
				case R.id.radio_inglese:
					setLanguage("en");
					break;
				default:
					break;
				}
            }
        });
        
        view.findViewById(R.id.layout_privacy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_privacy)));
				startActivity(intent);				
			}
		});
        
        view.findViewById(R.id.layout_info_legali).setOnClickListener(new SettingsFragmentLegalInfoClickListener(this));

        privateInfoContainer = (LinearLayout) view.findViewById(R.id.ll_container_privateinfo_link);
        // On versions before M, isFingerprintEnabled returns true, so this link is always shown
        // there.
        privateInfoContainer.setVisibility(isFingerprintEnabled()?View.VISIBLE:View.GONE);
        privateInfoContainer.setOnClickListener(new SettingsFragmentPrivateInfoClickListener(this));

        // The shake row is hidden and its flag is reset to false on every view creation, so the
        // switch below always starts unchecked.
        LinearLayout shakePane = (LinearLayout) view.findViewById(R.id.id_shake_layout);
        shakePane.setVisibility(View.GONE);
        setShakeEnabled(false);
        SwitchCompat switchShaker = (SwitchCompat) view.findViewById(R.id.tb_shaker);
        switchShaker.setChecked(isShakeEnabled());
        // Set on touch so that only user-initiated changes are handled
        final boolean[] shakeForceSwitch = {false};
        switchShaker.setOnTouchListener((v, event) -> onShakeTouch(shakeForceSwitch, v, event));
        switchShaker.setOnCheckedChangeListener((buttonView, isChecked) -> handleShakeChanged(shakeForceSwitch, buttonView, isChecked));
        
        SwitchCompat switchIntro = (SwitchCompat) view.findViewById(R.id.tb_presentazione_intro);
        switchIntro.setChecked(isIntroEnabled());
        final boolean[] introForceSwitch = {false};
        switchIntro.setOnTouchListener((v, event) -> onIntroTouch(introForceSwitch, v, event));
        switchIntro.setOnCheckedChangeListener((buttonView, isChecked) -> handleIntroChanged(introForceSwitch, buttonView, isChecked));

        fingerprintSwitch = (SwitchCompat) view.findViewById(R.id.tb_fingerprint);
        fingerprintSwitch.setChecked(isFingerprintEnabled());
        final boolean[] fingerprintForceSwitch = {false};
        fingerprintSwitch.setOnTouchListener((v, event) -> onFingerprintTouch(fingerprintForceSwitch, v, event));
        fingerprintSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> handleFingerprintChanged(fingerprintForceSwitch, buttonView, isChecked));

        view.findViewById(R.id.ll_container_manage_push).setOnClickListener(new SettingsFragmentManagePushClickListener(this));

        TextView versionTV = (TextView) view.findViewById(R.id.app_version);
        // The version label is a fixed literal; it is not read from the package info.
        versionTV.setText("4.3.13 (403)");
        
        return view;

	}

    /**
     * Static entry point that forwards to the private method, so code holding a fragment reference
     * can trigger the action.
     */
    static void handleLegalInfoClick(SettingsFragment fragment, View v) {
        fragment.openLegalInfo(v);
    }

    static void handlePrivateInfoClick(SettingsFragment fragment, View v) {
        fragment.showPrivateInfo(v);
    }

    static void handleManagePushClick(SettingsFragment fragment, View v) {
        fragment.openManagePush(v);
    }

    private void openLegalInfo(View v1) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_legal)));
        startActivity(intent);
    }

    private void showPrivateInfo(View v1) {
        PrivateInfoFragment privateInfoFrg = PrivateInfoFragment.newInstance();

        // Swaps PrivateInfoFragment into the details container with slide animations.
        host.replaceFragmentAnimated(R.id.details, privateInfoFrg, PrivateInfoFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Marks the next checked change as user-initiated. It returns false so the touch is not
     * consumed and the switch still toggles.
     */
    private static boolean onShakeTouch(final boolean[] shakeForceSwitch, View v, MotionEvent event) {
        shakeForceSwitch[0] = true;
        return false;
    }

    /**
     * Ignores changes made through setChecked without a prior touch. Example: the user turns the
     * switch on without storage permission. The permission request starts and the flag is stored
     * true at once. A later denial reaches onPermissionsDenied, which stores false, but the switch
     * stays checked on screen.
     */
    private void handleShakeChanged(final boolean[] shakeForceSwitch, CompoundButton buttonView, boolean isChecked) {
        if (shakeForceSwitch[0]) {
            shakeForceSwitch[0] = false;
            if (!isChecked) {
                setShakeEnabled(false);
            } else {
                // EasyPermissions shows a rationale, then the system dialog. The result comes back
                // through onRequestPermissionsResult.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_write_external_storage), permissionRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                setShakeEnabled(true);
            }
        }
    }

    private static boolean onIntroTouch(final boolean[] introForceSwitch, View v, MotionEvent event) {
        introForceSwitch[0] = true;
        return false;
    }

    /**
     * Same touch gating as the shake switch. Analytics is recorded before each store, and enabling
     * also requests storage permission when it is missing.
     */
    private void handleIntroChanged(final boolean[] introForceSwitch, CompoundButton buttonView, boolean isChecked) {
        if (introForceSwitch[0]) {
            introForceSwitch[0] = false;
            if (!isChecked) {
                AnalyticsTracker.getInstance().trackUserIntroDisabled(getContext());
                setIntroEnabled(false);
            } else {
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_write_external_storage), permissionRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                AnalyticsTracker.getInstance().trackUserIntroEnabled(getContext());
                setIntroEnabled(true);
            }
        }
    }

    /**
     * Same touch marker as for the other switches, applied to the fingerprint switch.
     */
    private static boolean onFingerprintTouch(final boolean[] fingerprintForceSwitch, View v, MotionEvent event) {
        fingerprintForceSwitch[0] = true;
        return false;
    }

    /**
     * Turning on requires a fingerprint sensor with an enrolled fingerprint. Otherwise a dialog
     * opens (mode 1 "not enrolled", 0 "no sensor"), nothing is stored, and the switch stays
     * checked until a dialog callback resets it.
     */
    private void handleFingerprintChanged(final boolean[] fingerprintForceSwitch, CompoundButton buttonView, boolean isChecked) {
        if (fingerprintForceSwitch[0]) {
            // The flag is cleared before any work, so a setChecked call made later in this chain,
            // such as in setFingerprintEnabled, is not handled as a user change.
            fingerprintForceSwitch[0] = false;
            if (!isChecked) {
                setFingerprintEnabled(false);
                privateInfoContainer.setVisibility(View.GONE);
            } else {

                // Hardware is checked before enrollment, so a device without a sensor gets the "no
                // sensor" mode even though nothing could be enrolled.
                if(PassengerInfoUtils.isFingerprintHardwareAvailable(getActivity())){
                    if(PassengerInfoUtils.hasEnrolledFingerprint(getActivity())){
                        setFingerprintEnabled(true);
                        privateInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        PassengerInfoUtils.showFingerprintError(host, getActivity(), permissionCallbacks, 1);
                    }
                } else {
                    PassengerInfoUtils.showFingerprintError(host, getActivity(), permissionCallbacks, 0);
                }
            }
        }
    }

    @Override
    public void onDialogHidden(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        dialog.dismiss();
        fingerprintSwitch.setChecked(false);
        setFingerprintEnabled(false);
        privateInfoContainer.setVisibility(View.GONE);
    }

    private void openManagePush(View v) {
        Intent serviceIntent = new Intent(host, ManagePushActivity.class);
        host.startActivity(serviceIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * On M and later the result is true only if a sensor is detected, USE_FINGERPRINT is granted
     * and the stored flag is true. Any exception, including a null manager, leaves it false. Below
     * M it is always true.
     */
    private boolean isFingerprintEnabled() {
        boolean enabled = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                if(fingerprintManager.isHardwareDetected() && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT)== PackageManager.PERMISSION_GRANTED) {
                    enabled = UserPreferences.getUserFlagWithDefault(getActivity(), UserPreferences.fingerprint, false);
                }
            } catch (Exception e) {
                /* ignored */
            }
        } else {
            enabled = true;
        }

        return enabled;
    }

    /**
     * On M and later without USE_FINGERPRINT this returns at once and stores nothing. Without a
     * sensor it only unchecks the switch. Otherwise it stores the flag and logs "enabled" or
     * "disabled". Below M it only unchecks the switch.
     */
    private void setFingerprintEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                fingerprintSwitch.setChecked(false);
            } else {
                UserPreferences.setUserFlag(getActivity(), UserPreferences.fingerprint, enabled);
                if (enabled) {
                    AnalyticsTracker.getInstance().trackTouchId(getContext(), null, null, "enabled");
                } else {
                    AnalyticsTracker.getInstance().trackTouchId(getContext(), null, null, "disabled");
                }
            }
        } else {
            fingerprintSwitch.setChecked(false);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        setShakeEnabled(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        setShakeEnabled(false);
    }

	private void setShakeEnabled(boolean enable) {
		UserPreferences.setUserFlag(getActivity(), UserPreferences.shaker, enable);
	}
	
	private boolean isShakeEnabled() {
		return UserPreferences.getUserFlagWithDefault(getActivity(), UserPreferences.shaker, false);
	}
	
	/**
	 * The flag is stored as the string "TRUE" or "FALSE" rather than a boolean.
	 */
	private void setIntroEnabled(boolean enable) {
		PreferenceStore.putString2(getActivity(), "user_pref", UserPreferences.intro, enable?"TRUE":"FALSE");
	}
	
	/**
	 * A missing value defaults to "TRUE"; anything other than exactly "TRUE" reads as false.
	 */
	private boolean isIntroEnabled() {
		return PreferenceStore.getString2(getActivity(), "user_pref", UserPreferences.intro, "TRUE").equals("TRUE");
	}
	
	/**
	 * The language is stored first, then the locale of this app's resources is updated in place.
	 * Finally AirportsUpdateService is started, for example with "en" after the English button is
	 * checked.
	 */
	private void setLanguage(String lang) {

		PreferenceStore.putString2(getActivity(), "user_pref", "language", lang);
		
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = new Locale(lang.toLowerCase());
		res.updateConfiguration(conf, dm);
				
		Intent intent = new Intent(getActivity(), AirportsUpdateService.class);
		getActivity().startService(intent);
	}

}
