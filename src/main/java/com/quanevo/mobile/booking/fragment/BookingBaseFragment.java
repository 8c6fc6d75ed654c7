/*
 * Base for booking fragments; every subclass takes part in the options menu from creation.
 */
package com.quanevo.mobile.booking.fragment;

import android.os.Bundle;

import com.quanevo.mobile.BaseFragment;

public class BookingBaseFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
}
