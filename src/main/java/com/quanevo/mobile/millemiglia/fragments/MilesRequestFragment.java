/*
 * Lets a member claim miles for a ticket. Once the activity exists it fetches the ticket prefixes
 * and fills the spinner with them when the response arrives. The spinner selection and the typed
 * number are kept in fields. The request button sends them only after validateTicket passes. The
 * result callbacks each hide the loading indicator shown when the call started, record analytics
 * and show a message dialog.
 */
package com.quanevo.mobile.millemiglia.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.callbacks.MilesRequestListener;
import com.quanevo.mobile.callbacks.MilesRequestSelectionListener;
import com.quanevo.mobile.action.MilesBalanceRequest;
import com.quanevo.mobile.action.MilesRequestAction;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.millemiglia.MillemigliaActivity;
import com.quanevo.mobile.millemiglia.MillemigliaView;
import com.quanevo.mobile.model.quanevo.login.MilesRequestBI;
import com.quanevo.mobile.model.quanevo.login.MilesRequestBO;
import com.quanevo.mobile.view.FieldValidator;
import com.analytics.tracking.AnalyticsReporter;

public class MilesRequestFragment extends BaseFragment implements MilesRequestListener, MilesRequestSelectionListener {

    public static final String TAG = "com.quanevo.mobile.millemiglia.a.e";

    private Spinner prefixSpinner;
    private EditText ticketNumberField;

    private ArrayAdapter<String> prefixAdapter;
    /**
     * Set only by the spinner listener installed in onMilesRequestReceived, so it has no value
     * until the prefix list has arrived; submitRequest sends it as it stands.
     */
    private String ticketPrefix;
    /**
     * Holds the typed text only when it is at least ten characters long, otherwise null;
     * validateTicket treats null as invalid.
     */
    private String ticketNumber;

    /**
     * The attaching activity cast to MillemigliaView in onAttach; an activity that does not
     * implement it makes the cast throw ClassCastException. It serves the info menu item.
     */
    private MillemigliaView host5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set this fragment action bar items visible
        setHasOptionsMenu(true);

        // Recorded in onCreate, so they fire again whenever the fragment is created anew.
        AnalyticsReporter.trackState("MilleMiglia: richiedi miglia", null);
        AnalyticsReporter.trackAction("Millemiglia: richiedi miglia", null);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host5 = (MillemigliaView) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the spinner that onMilesRequestReceived fills already exists
        // when the request starts.
        loadTicketPrefixes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.n_richiedi_miglia, container, false);
        prefixSpinner = (Spinner) view.findViewById(R.id.spinnerBiglietto);
        ticketNumberField = (EditText) view.findViewById(R.id.edit_numero_biglietto);
        ticketNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "123456789" (9 characters) clears ticketNumber, while "1234567890" is
                // stored, so a short number can never be submitted.
                if (s.length() < 10){
                    ticketNumber = null;
                } else {
                    ticketNumber = s.toString();
                }
                // Puts back the normal text colour after every edit, undoing the colour
                // validateTicket may have applied.
                ticketNumberField.setTextColor(getResources().getColor(R.color.dark_gray));
            }
        });

        // Returning true consumes every touch on the root view, so touches do not reach views
        // lying beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        view.findViewById(R.id.button_richiedi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateTicket()) submitRequest();
            }
        });

        return view;
    }

    /**
     * Fills the ticket prefix spinner
     */
    @Override
    public void onMilesRequestReceived(MilesRequestBO milesRequestBO) {
        hideLoading();
        // The spinner entries are exactly the prefixes in the response, in the order given.
        prefixAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, milesRequestBO.getMilesrequest().getPrefixes());
        prefixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        prefixSpinner.setAdapter(prefixAdapter);
        prefixSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> aView, View view, int pos, long id) {
                ticketPrefix = prefixAdapter.getItem(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> aView) {
                // With no selection, the request falls back to the first prefix in the list.
                ticketPrefix = prefixAdapter.getItem(0);
            }
        });
    }

    @Override
    public void onMilesRequestUpdated(MilesRequestBO milesRequestBO) {
        hideLoading();
        // Records the error under the ticket-number key with the server message and info, then
        // shows the user-facing error text.
        AnalyticsTracker.getInstance().trackManagedError(getContext(), "millemiglia_richiedi_miglia_numero_biglietto", milesRequestBO.getError().getServerMessage(), milesRequestBO.getError().getInfo());
        host.showMessageDialog(host, milesRequestBO.getError().getMessage());
    }

    public void loadTicketPrefixes() {
        showLoading();
        // Passes this fragment as the listener; the callbacks above and below all call hideLoading
        // to match the showLoading here.
        MilesBalanceRequest milesBalanceRequestAction = new MilesBalanceRequest(getActivity(), this, null);
        milesBalanceRequestAction.executeDefault();
    }

    @Override
    public void onMilesRequestChosen(MilesRequestBO milesRequestBO) {
        hideLoading();
        // Records the redeem as "true" and shows the operation result text from the response, not
        // an error.
        AnalyticsTracker.getInstance().trackMilleMigliaRedeem(getContext(), "true", null);
        host.showMessageDialog(host, milesRequestBO.getMilesrequest().getLastoperationresult());
    }

    @Override
    public void onMilesRequestConfirmed(MilesRequestBO milesRequestBO) {
        hideLoading();
        // Records the redeem as "false" with the error message, logs the managed error, and shows
        // the error to the user.
        AnalyticsTracker.getInstance().trackMilleMigliaRedeem(getContext(), "false", milesRequestBO.getError().getMessage());
        AnalyticsTracker.getInstance().trackManagedError(getContext(), "millemiglia_richiedi_miglia", milesRequestBO.getError().getServerMessage(), milesRequestBO.getError().getInfo());
        host.showMessageDialog(host, milesRequestBO.getError().getMessage());
    }

    public void submitRequest() {
        showLoading();
        MilesRequestAction milesRequestAction = new MilesRequestAction(getActivity(), this);
        MilesRequestBI milesRequestBI = new MilesRequestBI();
        // Copies whatever the fields hold at tap time into the request body.
        milesRequestBI.setTicketPrefix(ticketPrefix);
        milesRequestBI.setTicketNumber(ticketNumber);
        milesRequestAction.execute(milesRequestBI);
    }

    @Override
    public void onResume() {
        // Each resume locks the screen to portrait and rebuilds the action bar title, with its
        // back handler wired to goBack.
        super.onResume();

        //Impedisco la rotazione di questa pagina
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set this fragment actionbar title
        host.setActionBarWithButtons(getResources().getString(R.string.frequentflyer_profile_takemiles), null, "",
                null, true, false, view -> goBack(null), null);
    }

    /**
     * Go back
     **/
    private void goBack(View view) {
        // The back press runs first and the activity is notified after it; the cast requires the
        // host to be a MillemigliaActivity.
        getActivity().onBackPressed();
        ((MillemigliaActivity) getActivity()).onChildFragmentClosed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.richiedi_miglia, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the info item has an action, yet true is returned for every item, so no other
        // handler receives any selection.
        switch (item.getItemId()) {
            case R.id.action_info:
                host5.showUserInfo();
                break;
        }
        return true;
    }

    private boolean validateTicket() {
        FieldValidator validator = new FieldValidator(host);
        EditText invalidField = null;
        // Because ticketNumber is null below ten characters, this rejects both an empty field and
        // a short one; the validator colours the field to mark the result.
        if (ticketNumber == null || ticketNumber.length() == 0) {
            validator.setColor(ticketNumberField, false);
            invalidField = ticketNumberField;
        } else {
            validator.setColor(ticketNumberField, true);
        }

        return invalidField == null;
    }

}
