/*
 * Shows the static user-information screen of MilleMiglia. It reports a state and an action to
 * analytics when created. On each resume it locks portrait orientation and sets the info title,
 * and it hides the info action from the menu while it is shown.
 */
package com.quanevo.mobile.millemiglia.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;

public class InfoFragment extends BaseFragment {
	
	/**
	 * Fragment-manager tag under which MillemigliaActivity.showUserInfo adds this screen.
	 */
	public static final String TAG = "com.quanevo.mobile.millemiglia.a.a";

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		com.analytics.tracking.AnalyticsTracker.trackState("MilleMiglia: Informazioni utente",null);
		com.analytics.tracking.AnalyticsTracker.trackAction("Millemiglia: Informazioni utente",null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		
	    view = inflater.inflate(R.layout.info, container, false);

	    // Without this call onCreateOptionsMenu below is not called for this fragment.
	    setHasOptionsMenu(true);
	    // consume touches so they do not reach views underneath
	    view.setOnTouchListener(new View.OnTouchListener() {
			
	    	@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}     
	    });
	    
	    return view;
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		inflateActionBar();
		setTitle2(getString(R.string.app_common_settings_info));

	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The info action is hidden because this already is the info screen; the item must already
		// be in the menu, as findItem returns null otherwise.
		menu.findItem(R.id.action_info).setVisible(false);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
}
