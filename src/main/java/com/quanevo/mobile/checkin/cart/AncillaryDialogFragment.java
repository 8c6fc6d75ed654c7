/*
 * Shows a bottom sheet where the user picks one ancillary service (baggage, fast track, lounge or
 * insurance) for the current check-in segment and watches a running price. newInstance stores the
 * service in the arguments and onCreate reads it back. onCreateView then looks up the segment,
 * binds the views and lets setupService fill the sheet for that service. Adapter callbacks feed
 * addPassenger, removePassenger and updatePrice, which share selectedPassengers, baggageCount and
 * totalPrice. On confirm, a positive total is handed to the hosting customize activity and to
 * analytics, and the sheet then closes.
 */
package com.quanevo.mobile.checkin.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.CheckInDataFlowHelper;
import com.quanevo.mobile.checkin.activity.CheckinMultiCustomizeActivity;
import com.quanevo.mobile.checkin.adapter.AncillaryAdapter;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.TrackingEvent;
import com.quanevo.mobile.checkin.ancillary.AncillaryController;
import com.quanevo.mobile.checkin.ancillary.AncillaryServices;
import com.quanevo.mobile.checkin.ancillary.PriceFormatter;
import com.quanevo.mobile.checkin.ancillary.adapter.InsuranceAdapter;
import com.quanevo.mobile.checkin.ancillary.model.AncillaryPassenger;
import com.quanevo.mobile.checkin.ancillary.model.AncillarySegment;
import com.quanevo.mobile.checkin.base.BaseCheckinBottomSheetDialogFragment;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Origin;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger;
import com.quanevo.mobile.utils.DateHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the adapter listener so passenger rows and the insurance toggle report their changes
 * back to this sheet.
 */
public class AncillaryDialogFragment extends BaseCheckinBottomSheetDialogFragment implements AncillaryAdapter.AncillaryAdapterListener {

    public static final String TAG = "com.quanevo.mobile.checkin.h.a";
    private CheckInDataFlowHelper flowHelper;
    private RecyclerView passengerList;
    private RecyclerView insuranceList;
    private AncillaryServices serviceSelected;
    private TextView mainTitleText;
    private TextView descriptionText;
    private RelativeLayout insuranceDescription;
    private AncillaryAdapter adapter;
    private AncillarySegment ancillarySegment;
    /**
     * Running sum of the prices added and subtracted by the adapter callbacks; confirmSelection
     * only acts when it is above zero.
     */
    private float totalPrice = 0.0F;
    /**
     * Maps a passenger ID to how many times that passenger has been selected; for baggage this is
     * the bag count used for pricing and passed to the activity.
     */
    private Map<String, Integer> baggageCount;
    /**
     * Passengers with at least one selection, each held once; it is created on the first
     * selection, so it stays null until then.
     */
    private List<AncillaryPassenger> selectedPassengers;
    private TextView priceText;
    private View priceLayout;
    private TextView footerNote;

    BottomSheetBehavior bottomSheetBehavior;
    private CheckinMultiCustomizeActivity customizeActivity;
    private TextView insuranceText;
    private TextView subTitleText;
    private ImageView icon;
    /**
     * Laid-out height of the sheet, read when the dialog is shown and also used as the peek
     * height.
     */
    int heigth;
    /**
     * Display height minus a 25 dp margin, set at the end of onCreateView.
     */
    int screenAvailableHeight;

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param ancillaryServiceSelected ancillary service selected
     * @return A new instance of fragment AncillaryDialogFragment.
     */
    public static AncillaryDialogFragment newInstance(AncillaryServices ancillaryServiceSelected) {
        AncillaryDialogFragment fragment = new AncillaryDialogFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putSerializable("serviceSelected", ancillaryServiceSelected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments but no service the sheet closes at once; without any arguments the
        // service simply stays null.
        if (getArguments() != null) {
            this.serviceSelected = (AncillaryServices) getArguments().getSerializable("serviceSelected");
            if (this.serviceSelected == null) dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ancillary, null);
        AncillaryDialogFragment ancillaryDialogFragment = AncillaryDialogFragment.this;
        // The sheet is sized in the show listener because its laid-out height is only known once
        // the dialog is on screen.
        getDialog().setOnShowListener(di -> ancillaryDialogFragment.configureBottomSheet(di));

        this.flowHelper = flowHelper();
        // The segment is matched by the flight of the flow helper's current segment; its
        // passengers and prices drive the lists and totals below.
        this.ancillarySegment = AncillaryController.INSTANCE.getAncillarySegmentByFlightNumber(this.serviceSelected, this.flowHelper.getCurrSegment().flight);
        // The host must be a CheckinMultiCustomizeActivity or this cast fails; confirmSelection
        // hands the final selection to it.
        customizeActivity = ((CheckinMultiCustomizeActivity) getActivity());
        passengerList = view.findViewById(R.id.a_layout_passeggeri);
        mainTitleText = view.findViewById(R.id.a_mainTitle);
        descriptionText = view.findViewById(R.id.a_description);
        subTitleText = view.findViewById(R.id.a_subTitle);
        LinearLayout buttonAdd = view.findViewById(R.id.button_confirm);
        priceText = view.findViewById(R.id.ancillary_price);
        priceLayout = view.findViewById(R.id.layout_price);
        icon = view.findViewById(R.id.a_up_icon);
        footerNote = view.findViewById(R.id.a_footer_note);
        insuranceList = view.findViewById(R.id.a_insurance_list);
        insuranceText = view.findViewById(R.id.insurance_text);
        insuranceDescription = view.findViewById(R.id.insurance_description);

        buttonAdd.setOnClickListener(v -> confirmSelection(v));

        passengerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // setupService uses the views bound above and the looked-up segment, so it has to run
        // after them.
        setupService(this.serviceSelected);
        screenAvailableHeight = getDialogHeight(getContext());
        return view;
    }

    private void configureBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        heigth = bottomSheet.getHeight();
        // A peek height equal to the full measured height, combined with the collapsed state,
        // shows the whole content at once instead of a partial peek.
        bottomSheetBehavior.setPeekHeight(heigth);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Requests a new layout from the coordinator's parent so the new peek height takes effect.
        coordinatorLayout.getParent().requestLayout();
    }

    private void confirmSelection(View view) {
        // With a zero total nothing is recorded or sent to the activity; the sheet is dismissed in
        // either case.
        if (totalPrice > 0) {
            Map<String, Object> map = new HashMap<>();
            switch (serviceSelected) {
                case BAGAGLIO:
                    String baggageOption = "extra_carryon_bags";
                    map.put("ancillary_type", baggageOption);
                    List<HashMap<String, Object>> passengerListBag = new ArrayList<>();
                    // One analytics entry per passenger with their bag count; for example a map
                    // holding P1 with 2 yields bags 2 for passengerID P1.
                    for (Map.Entry<String, Integer> entry : baggageCount.entrySet()) {
                        HashMap<String, Object> mapTmp = new HashMap<>();
                        mapTmp.put("bags", entry.getValue());
                        mapTmp.put("passengerID", entry.getKey());
                        passengerListBag.add(mapTmp);
                    }
                    map.put("passengers", passengerListBag);
                    // Only baggage passes the count map to the activity; fast track and lounge
                    // pass null because one selection per passenger is enough.
                    customizeActivity.addServiceAncillary(selectedPassengers, serviceSelected, baggageCount);
                    break;
                case FAST_TRACK:
                    String fastTrackOption = "fasttrack";
                    map.put("ancillary_type", fastTrackOption);
                    List<HashMap<String, Object>> passengerListFastTrack = new ArrayList<>();
                    for (AncillaryPassenger ancillaryPassenger : selectedPassengers) {
                        HashMap<String, Object> mapTmp = new HashMap<>();
                        mapTmp.put("enabled", true);
                        mapTmp.put("passengerID", ancillaryPassenger.getPassengerId());
                        passengerListFastTrack.add(mapTmp);
                    }
                    map.put("passengers", passengerListFastTrack);
                    customizeActivity.addServiceAncillary(selectedPassengers, serviceSelected, null);
                    break;
                // Insurance sends an empty passenger list and asks the activity to load insurance
                // info instead of adding a per-passenger service.
                case ASSICURAZIONE:
                    String insuranceOption = "insurance";
                    map.put("ancillary_type", insuranceOption);
                    map.put("passengers", new ArrayList<>());
                    customizeActivity.loadInsuranceInfo();
                    break;
                // Lounge, and any service value not matched by the cases above, takes this branch.
                default:
                    String loungeOption = "lounge";
                    map.put("ancillary_type", loungeOption);
                    List<HashMap<String, Object>> passengerListLounge = new ArrayList<>();
                    for (AncillaryPassenger ancillaryPassenger : selectedPassengers) {
                        HashMap<String, Object> mapTmp = new HashMap<>();
                        mapTmp.put("enabled", true);
                        mapTmp.put("passengerID", ancillaryPassenger.getPassengerId());
                        passengerListLounge.add(mapTmp);
                    }
                    map.put("passengers", passengerListLounge);
                    customizeActivity.addServiceAncillary(selectedPassengers, serviceSelected, null);
                    break;
            }
            // The event carries the ancillary type and per-passenger list built in whichever
            // branch ran.
            AnalyticsManager.getInstance().trackAction(getActivity(), TrackingEvent.ACTION_ANCILLARY_ADD_TO_CART.getLabel(), map);
        }
        dismiss();
    }

    private void updatePrice(float price) {
        // Negative prices subtract; once the total falls to zero or below, the price row is hidden
        // again.
        this.totalPrice += price;
        priceText.setText(PriceFormatter.INSTANCE.formatFloat(this.totalPrice));
        priceLayout.setVisibility(this.totalPrice > 0 ? View.VISIBLE : View.GONE);
    }

    private void addPassenger(AncillaryPassenger passenger) {
        if (this.selectedPassengers == null) this.selectedPassengers = new ArrayList<>();
        // contains depends on AncillaryPassenger equality, so a passenger is listed once however
        // often they are selected.
        if (!this.selectedPassengers.contains(passenger)) this.selectedPassengers.add(passenger);

        if (this.baggageCount == null) this.baggageCount = new HashMap<>();
        // Each call adds one to the passenger's count, so selecting the same passenger twice
        // leaves a count of 2.
        if (this.baggageCount.containsKey(passenger.getPassengerId())) {
            Integer value = this.baggageCount.get(passenger.getPassengerId());
            this.baggageCount.put(passenger.getPassengerId(), ++value);
        } else this.baggageCount.put(passenger.getPassengerId(), 1);
    }

    private void removePassenger(AncillaryPassenger passenger) {
        if (this.selectedPassengers != null && this.baggageCount != null) {
            Integer value = this.baggageCount.get(passenger.getPassengerId());
            // Counts above one are decremented; at one, or with no entry at all, the passenger
            // leaves both the list and the map.
            if (value != null && value != 1) this.baggageCount.put(passenger.getPassengerId(), --value);
            else {
                this.selectedPassengers.remove(passenger);
                this.baggageCount.remove(passenger.getPassengerId());
            }
        }
    }

    private void setupService(AncillaryServices type) {
        Origin origin = this.flowHelper.getCurrSegment().origin;
        Locale locale;
        if (getActivity() != null) {
            locale = DateHelper.INSTANCE.getLocaleLanguage(getActivity());
        } else {
            // Italian is used when no activity is attached.
            locale = Locale.ITALIAN;
        }
        // Takes the first word of the city plus the airport code, upper-cased in the chosen
        // locale; city "New York" with code "jfk" gives "NEW (JFK)". Only the fast track subtitle
        // uses it.
        String airportDetails = origin.city.split("\\s+")[0].trim().toUpperCase(locale) + " (" + origin.code.trim().toUpperCase(locale) + ")";
        switch (type) {
            case BAGAGLIO:
                setupBaggage(type);
                break;
            case LOUNGE:
                // The lounge subtitle uses the full city name as given, not the upper-cased first
                // word.
                String loungeAirportDetails = getString(R.string.s_ancillary_service_lounge_name) + " (" + origin.city + ")";
                setupLounge(loungeAirportDetails, type);
                break;
            case FAST_TRACK:
                setupFastTrack(airportDetails, type);
                break;
            // Insurance and any other value not listed above end up here.
            default:
                setupInsurance(type);
                break;
        }
    }


    private void setupInsurance(AncillaryServices type) {
        insuranceDescription.setVisibility(View.VISIBLE);
        insuranceList.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.GONE);
        subTitleText.setVisibility(View.GONE);
        setupInsuranceList();
        mainTitleText.setText(R.string.s_ancillary_service_insurance_title);
        String description = getString(R.string.s_ancillary_service_insurance_description).replace("CHUBB", "");
        insuranceText.setText(description);
        icon.setImageResource(R.drawable.duo_insurance);
        footerNote.setVisibility(View.GONE);
        // The passenger list gets an adapter with no passengers for insurance; the insurance rows
        // live in insuranceList and report through onInsuranceToggled.
        adapter = new AncillaryAdapter(getActivity(), type, AncillaryDialogFragment.this, new ArrayList<>());
        passengerList.setAdapter(adapter);
    }

    private void setupFastTrack(String airport, AncillaryServices type) {
        footerNote.setVisibility(View.GONE);
        insuranceList.setVisibility(View.GONE);
        insuranceDescription.setVisibility(View.GONE);
        subTitleText.setVisibility(View.VISIBLE);
        mainTitleText.setText(R.string.s_ancillary_service_fasttrack_title);
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setText(R.string.s_ancillary_service_fasttrack_description);
        subTitleText.setText(airport);
        icon.setImageResource(R.drawable.duo_fasttrack);
        adapter = new AncillaryAdapter(getActivity(), type, AncillaryDialogFragment.this, buildPassengerItems());
        passengerList.setAdapter(adapter);
    }

    private void setupLounge(String airport, AncillaryServices type) {
        footerNote.setVisibility(View.GONE);
        insuranceList.setVisibility(View.GONE);
        insuranceDescription.setVisibility(View.GONE);
        subTitleText.setVisibility(View.VISIBLE);
        mainTitleText.setText(R.string.s_ancillary_service_lounge_title);
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setText(R.string.s_ancillary_service_lounge_description);
        subTitleText.setText(airport);
        icon.setImageResource(R.drawable.duo_lounge);
        adapter = new AncillaryAdapter(getActivity(), type, AncillaryDialogFragment.this, buildPassengerItems());
        passengerList.setAdapter(adapter);
    }

    private void setupBaggage(AncillaryServices type) {
        footerNote.setVisibility(View.GONE);
        insuranceList.setVisibility(View.GONE);
        insuranceDescription.setVisibility(View.GONE);
        mainTitleText.setText(R.string.s_ancillary_service_extrabaggage_title);
        String subtitle = getResources().getString(R.string.ancillary_add_baggage);
        subTitleText.setText(subtitle);
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setText(R.string.s_ancillary_service_extrabaggage_description);
        icon.setImageResource(R.drawable.duo_baggage);
        adapter = new AncillaryAdapter(getActivity(), type, AncillaryDialogFragment.this, buildPassengerItems());
        passengerList.setAdapter(adapter);
    }

    private void setupInsuranceList() {
        insuranceList.setHasFixedSize(true);
        insuranceList.setLayoutManager(new LinearLayoutManager(getContext()));
        InsuranceAdapter insuranceAdapter = new InsuranceAdapter(getResources());
        insuranceList.setAdapter(insuranceAdapter);
    }

    /**
     * Keeps the segment's ancillary passengers whose ID matches a passenger currently selected in
     * the segment, in the order of that selected list; a selected passenger with no matching
     * ancillary entry is left out, and every match found is added.
     */
    private List<AncillaryPassenger> buildPassengerItems() {
        List<AncillaryPassenger> passengers = new ArrayList<>();
        List<Passenger> passengerDtoList = flowHelper.getCurrentSelectedPassengersInSegment(AncillaryDialogFragment.this.flowHelper.getCurrSegment());
        for (Passenger passengerDto : passengerDtoList) {
            for (AncillaryPassenger ancillaryPassenger : ancillarySegment.getAncillaryPassengers()) {
                if (ancillaryPassenger.getPassengerId().equals(passengerDto.passengerID)) {
                    passengers.add(ancillaryPassenger);
                }
            }
        }
        return passengers;
    }

    private int getDialogHeight(Context context) {
        android.util.DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The 25 dp margin becomes pixels rounded up; at density 2.0 it is 50 px, so a 1920 px
        // tall display yields 1870.
        int value = 25;
        int marginY = (int) Math.ceil(value * context.getResources().getDisplayMetrics().density);
        return displayMetrics.heightPixels - marginY;
    }

    @Override
    public void onPassengerSelected(AncillaryPassenger passenger) {
        addPassenger(passenger);
        // The price is looked up after addPassenger so it uses the new count: a passenger's second
        // bag is priced with a count of 2.
        float passengerPrice = ancillarySegment.getPrice(serviceSelected, passenger.getNome(), passenger.getCognome(), baggageCount.get(passenger.getPassengerId()));
        updatePrice(passengerPrice);
    }

    @Override
    public void onPassengerDeselected(AncillaryPassenger passenger) {
        // The price is read before removePassenger so the same count-based price that was added is
        // subtracted. After two bags the total holds price(1) plus price(2); deselecting subtracts
        // price(2) and leaves a count of 1.
        float passengerPrice = ancillarySegment.getPrice(serviceSelected, passenger.getNome(), passenger.getCognome(), baggageCount.get(passenger.getPassengerId()));
        removePassenger(passenger);
        updatePrice(-passengerPrice);
    }

    @Override
    public void onInsuranceToggled(boolean active) {
        // Insurance has a single price from the controller; toggling it on adds that price and
        // toggling it off subtracts it.
        float price = AncillaryController.INSTANCE.getInsuranceAncillaryItem().getPrice();
        if (active) updatePrice(price);
        else updatePrice(-price);
    }
}
