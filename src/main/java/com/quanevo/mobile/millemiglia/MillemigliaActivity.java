/*
 * Hosts the MilleMiglia section. On creation it shows either the login screen or the profile
 * screen, then swaps fragments into the details container as the MillemigliaView methods ask.
 * Login results arrive through the LoginListener methods. A success stores the remaining miles,
 * the club and the club image under "user_pref" and opens the profile, while an error response or
 * a service error finishes the activity. Every lifecycle override reports to the Dynatrace
 * Callback before calling super.
 */
package com.quanevo.mobile.millemiglia;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.callbacks.LoginListener;
import com.quanevo.mobile.millemiglia.fragments.InfoFragment;
import com.quanevo.mobile.millemiglia.fragments.LoginFragment;
import com.quanevo.mobile.millemiglia.fragments.MilesRequestFragment;
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment;
import com.quanevo.mobile.model.quanevo.login.Customer;
import com.quanevo.mobile.model.quanevo.login.LoginBO;
import com.dynatrace.android.callback.Callback;

import app.base.prefs.PreferenceStore;
import app.branch.ProbeTracker;

public class MillemigliaActivity extends BaseActivity implements LoginListener, MillemigliaView {
	
	private boolean active = true;
	
	@Override
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Maps a club name, compared ignoring case, to its profile image resource, and returns 0 when
	 * nothing matches. For example, "freccia alata plus" gets the same image as "Freccia Alata",
	 * and "Gold" gives 0. A null name throws NullPointerException, because equalsIgnoreCase is
	 * called on it.
	 */
	public static int showInfoMessage(String message) {
		int image = 0;
		
		if (message.equalsIgnoreCase("MILLEMIGLIA")) {
			image = R.drawable.ic_millemiglia_profilo;
		} else if (message.equalsIgnoreCase("ULISSE")) {
			image = R.drawable.ic_ulisse_profilo;
		} else if (message.equalsIgnoreCase("FRECCIA ALATA") || message.equalsIgnoreCase("FRECCIA ALATA PLUS")) {
			image = R.drawable.ic_freccia_alata_profilo;
		}
		
		return image;
	}
	
	/**
	 * Maps a club name to its toolbar icon and returns 0 for null or an unknown name; unlike
	 * showInfoMessage, Freccia Alata and Freccia Alata Plus get separate icons.
	 */
	public static int getToolbarIcon(String message) {
		int image = 0;
		
		if (message != null) {
			if (message.equalsIgnoreCase("MILLEMIGLIA")) {
				image = R.drawable.ic_toolbar_millemiglia;
			} else if (message.equalsIgnoreCase("ULISSE")) {
				image = R.drawable.ic_toolbar_ulisse;
			} else if (message.equalsIgnoreCase("FRECCIA ALATA")) {
				image = R.drawable.ic_toolbar_freccia_alata;
			} else if (message.equalsIgnoreCase("FRECCIA ALATA PLUS")) {
				image = R.drawable.ic_toolbar_freccia_alata_plus;
			}
			
			if (image == 0) {
				if (message.equalsIgnoreCase("MILLEMIGLIA")) {
					image = R.drawable.ic_user_logged_millemiglia_;
				} else if (message.equalsIgnoreCase("ULISSE")) {
					image = R.drawable.ic_user_logged_ulisse_;
				} else if (message.equalsIgnoreCase("FRECCIA ALATA")) {
					image = R.drawable.ic_freccia_alata_;
				} else if (message.equalsIgnoreCase("FRECCIA ALATA PLUS")) {
					image = R.drawable.ic_freccia_alata_plus_;
				}
			}
		}
		
		return image;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Callback.onCreate(this);
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		// FLAG_TRANSLUCENT_NAVIGATION exists only from KitKat on, so it is added only there, and
		// any failure while adding it is ignored so the screen still opens.
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
			try {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			} catch (Exception ignored) {
			}
		}

		// The tracker is reset before the section is set, so earlier state does not carry into
		// MilleMiglia.
		ProbeTracker.getInstance().resetState();
		ProbeTracker.getInstance().setSection(ProbeTracker.AppSection.millemiglia);

		setContentView(R.layout.fake_layout_full);
		// A user who is already logged in goes straight to the profile with an empty Customer;
		// anyone else gets the login form.
		if (com.quanevo.mobile.millemiglia.fragments.ProfileFragment.isLoggedIn()) {
			showHome(false, new Customer());
		} else {
			showDefault();
		}
		isPassengerFlag();

	}

	public void isPassengerFlag() {
		// Puts the MilleMiglia title back in the action bar; it runs on creation and again
		// whenever a child screen closes.
		setActionBarWithButtons(getResources().getString(R.string.menu_millemiglia), null, "", null, true, false, null, null);
	}

	/**
	 * A child screen (profile, miles claim) was closed: the MilleMiglia bar comes back.
	 */
	public void onChildFragmentClosed() {
		isPassengerFlag();
	}

	
	@Override
	protected void onStart () {
		Callback.onStart(this);
		super.onStart();
		setTitleAndVersion("Millemiglia");
	}
	
	@Override
	public void showDefault() {
		LoginFragment fragment = LoginFragment.getInstance();

		replaceFragment(R.id.details, fragment, LoginFragment.TAG);
	}
	
	@Override
	public void showHome(boolean backEnabled, Customer data) {
		com.quanevo.mobile.millemiglia.fragments.ProfileFragment fragment = com.quanevo.mobile.millemiglia.fragments.ProfileFragment.getInstance();
		
		fragment.setCustomer(data);
		
		// Both callers in this class pass backEnabled as false, while the summary, promo and info
		// screens pass true.
		replaceFragmentAnimated(R.id.details, fragment, ProfileFragment.TAG, backEnabled, R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void showSummary(Customer data) {
		com.quanevo.mobile.millemiglia.fragments.UserProfileFragment fragment = com.quanevo.mobile.millemiglia.fragments.UserProfileFragment.getInstance();

		fragment.setCustomer(data);

		replaceFragmentAnimated(R.id.details, fragment, com.quanevo.mobile.millemiglia.fragments.UserProfileFragment.CLASS_NAME, true, R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void showPromo() {
		// A new fragment is built on every call, whereas the login and profile screens come from
		// getInstance.
		MilesRequestFragment fragment = new MilesRequestFragment();
		
		replaceFragmentAnimated(R.id.details, fragment, MilesRequestFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void removeDetails() {
		
		// "cerco" solo il tag di interesse
		LoginFragment f = (LoginFragment) getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
		
		// Only the login fragment is removed, and nothing happens when none is attached; commit
		// schedules the removal rather than running it at once.
		if (f != null) {
			getSupportFragmentManager().beginTransaction().remove(f).commit();
		}
	}
	
	@Override
	public void showUserInfo() {
		InfoFragment fragment = new InfoFragment();
		
		replaceFragmentAnimated(R.id.details, fragment, InfoFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onLoginReceived(LoginBO bo) {
				
		hideLoading();
		

		// A null result only hides the loading indicator and leaves the current screen in place.
		if (bo != null) {
			PreferenceStore.putEncryptedString(MillemigliaActivity.this, "user_pref", "miglia", bo.getCustomer().getRemainingtotal().trim(), true);
			PreferenceStore.putEncryptedString(MillemigliaActivity.this, "user_pref", "club", bo.getCustomer().getClub(), true);
			// Stores the club's image resource, e.g. club "Ulisse" stores ic_ulisse_profilo and an
			// unknown club stores 0.
			PreferenceStore.putInt2(MillemigliaActivity.this, "user_pref", "image",  MillemigliaActivity.showInfoMessage(bo.getCustomer().getClub()));
			showHome(false, bo.getCustomer());

		} 
	}

	@Override
	public void onLoginUpdated(LoginBO bo) {

		hideLoading();
		// Here the LoginBO carries a server error, which is sent to analytics and shown in a
		// dialog before the activity finishes.
		AnalyticsTracker.getInstance().trackLoginManagedError(getApplicationContext(), "millemiglia_login", bo.getError().getServerMessage(), bo.getError().getInfo());
		showMessageDialog(this, bo.getError().getMessage());
		finish();
	}
	
	@Override
	public void onServiceError(com.quanevo.mobile.model.quanevo.Error error) {
		hideLoading();

		// The toast and the analytics record appear only when both the error and its message
		// exist, but the activity finishes in every case.
		if (error != null) {
			if (error.getMessage() != null) {
				Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
				AnalyticsTracker.getInstance().trackManagedError(getApplicationContext(), "millemiglia", error.getMessage(), "");
			}
		}
		
		finish();
	}

	@Override
	public void onDestroy() {
		Callback.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Callback.onPause(this);
		super.onPause();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		Callback.onPostCreate(this);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		Callback.onPostResume(this);
		super.onPostResume();
	}

	@Override
	public void onRestart() {
		Callback.onRestart(this);
		super.onRestart();
	}

	@Override
	public void onResume() {
		Callback.onResume(this);
		super.onResume();
	}

	@Override
	public void onStop() {
		Callback.onStop(this);
		super.onStop();
	}

}
