/*
 * Displays a Customer's profile in a fragment. onCreate loads the Customer from ObjectPreferences
 * and logs two analytics events, onCreateView fills seven TextViews from it, and onResume locks
 * the activity to portrait and sets the action bar. If the configuration is still landscape,
 * onResume also saves the customer and swaps a CardFragment into R.id.details. The customer field
 * is shared by all three steps and must be non-null when onCreateView runs, and the action bar's
 * back button calls goBack.
 */
package com.quanevo.mobile.millemiglia.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.millemiglia.MillemigliaActivity;
import com.quanevo.mobile.model.quanevo.login.Customer;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.tracking.analytics.AnalyticsTracker;

public class UserProfileFragment extends BaseFragment {

    public static final String CLASS_NAME = "com.quanevo.mobile.millemiglia.a.f";

    public static UserProfileFragment getInstance() {
        UserProfileFragment fragment = new UserProfileFragment();
        return fragment;
    }

    View rootView;
    private Customer customer;

    /**
     * A value set before onCreate is overwritten there by the stored Customer.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customer = (Customer)ObjectPreferences.loadObject(getActivity(), Customer.class);

        AnalyticsTracker.trackState("MilleMiglia: Informazioni utente dettagliate", null);

        AnalyticsTracker.trackAction("Millemiglia: Informazioni utente dettagliate", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.n_user_profile, container, false);

        TextView textName = (TextView) rootView.findViewById(R.id.textNomeCustomer);
        textName.setText(customer.getUserfirstname());

        TextView textSurname = (TextView) rootView.findViewById(R.id.textCognome);
        textSurname.setText(customer.getUserlastname());

        TextView textEmail = (TextView) rootView.findViewById(R.id.textEmail);
        textEmail.setText(customer.getEmail());

        TextView textScadenza = (TextView) rootView.findViewById(R.id.textScadenza);
        // Shows the text before the first space: 'A B' splits into ['A','B'] and index 0 gives
        // 'A', while a value with no space is shown whole.
        textScadenza.setText(customer.getExpirationdate().split(" ")[0]);

        TextView textMigliaQualificanti = (TextView) rootView.findViewById(R.id.textMigliaQualificanti);
        textMigliaQualificanti.setText(customer.getEarnedtotalqualified());

        TextView textMigliaSpese = (TextView) rootView.findViewById(R.id.textMigliaSpese);
        textMigliaSpese.setText(customer.getSpenttotal());

        TextView textVoliQualificanti = (TextView) rootView.findViewById(R.id.textVoliQualificanti);
        textVoliQualificanti.setText(customer.getQualifyingflights());

        // Returning true consumes each touch on the root view, so it does not reach views beneath
        // the profile.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rootView.findViewById(R.id.rotation).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        host.setActionBarWithButtons(getResources().getString(R.string.frequentflyer_profile_sectiontitle), null, "", null, true, false,
                this::goBack, null);

        // Portrait has just been requested, but this reads the configuration in force now, which
        // can still be landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ObjectPreferences.saveObject(getActivity(), customer);

            CardFragment fragment = CardFragment.newInstance();
            fragment.setCustomer(customer);

            // Adding to the back stack lets a back press pop the card first.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.details, fragment)
                    .addToBackStack((String)null)
                    .commit();
        }
    }

    //BACK BUTTON HANDLER
    private void goBack(View view) {
        // The cast requires the host activity to be a MillemigliaActivity; otherwise it throws
        // ClassCastException.
        getActivity().onBackPressed();

        ((MillemigliaActivity) getActivity()).isPassengerFlag();
    }
}
