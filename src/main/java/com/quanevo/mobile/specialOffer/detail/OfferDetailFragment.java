/*
 * Shows one special offer's route, a headline price and a list of its best prices, filtered to a
 * single month. The user can step between the first price's month and the month after today, pick
 * a price and open booking for it. The caller supplies the offer with setDetail and the passenger
 * counts with setPassengers before the view is built. The selected row index is saved in default
 * shared preferences under "POSITION_OFFERS" and read back in onCreateView. Each list layout
 * change schedules scrollToSelected, which restores the selected price and scrolls to it once a
 * row has been chosen.
 */
package com.quanevo.mobile.specialOffer.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;
import com.quanevo.mobile.model.quanevo.specialoffers.detail.BestPrice;
import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO;
import com.quanevo.mobile.specialOffer.SpecialOffersCallbacks;
import com.quanevo.mobile.specialOffer.adapter.SpecialOfferDetailAdapter;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OfferDetailFragment extends BaseFragment {

    public static final String TAG = "com.quanevo.mobile.specialOffer.b.a";

    /**
     * Stays null when the host activity does not implement SpecialOffersCallbacks, because
     * onAttach only logs the failed cast.
     */
    protected SpecialOffersCallbacks listener;

    private View rootView;

    private CustomTextView passengersText;
    private TextView noResultText;

    private TextView monthText;
    private TextView yearText;

    private ImageView nextArrow;
    private ImageView prevArrow;

    private LinearLayout prevArrowBox;
    private View nextBox;
    private ListView offersList;
    private Button continueButton;
    private SpecialOfferDetailAdapter adapter;

    private Calendar calendar;
    private Locale locale;




    private String adults = "1";
    private String children = "0";
    private String infants = "0";
    /**
     * Index into the list as currently filtered for the shown month, so it only means something
     * for that month; month changes reset it to 0.
     */
    public int position = 0;
    /**
     * A value of -1 means no row is awaiting restoration. applySelection sets it and
     * scrollToSelected reads it after layout passes.
     */
    private int pendingPosition = -1;
    /**
     * The shown month as a yyyyMM integer (year*100+month), taken from the first best price.
     * goToPreviousMonth will not go below it.
     */
    private int initialMonth;
    /**
     * Stays null until a row is chosen and is cleared on every month change; openBooking does
     * nothing while it is null.
     */
    private BestPrice selectedPrice;
    private DetailBO detail;

    public static OfferDetailFragment newInstance() {
        return new OfferDetailFragment();
    }

    public void setDetail(DetailBO detail) {
        this.detail = detail;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (SpecialOffersCallbacks) activity;
        } catch (ClassCastException e) {
            QuanevoApplication.logException(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This locale is used for every SimpleDateFormat below, both for parsing price dates and
        // for building yyyyMM keys.
        locale = DateHelper.INSTANCE.getLocaleLanguage(host);
    }

    @Override
    public void onResume() {
        super.onResume();
        inflateActionBar();

        // The section title is set again on every resume, so it comes back after another screen
        // has changed the action bar.
        setTitle2(getActivity().getResources().getString(R.string.section_special_offers_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_details_offers_layout, container, false);
        // The saved index is read before setupViews so that the first layout pass already sees the
        // restored value.
        position = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("POSITION_OFFERS", 0);

        setupViews();
        // This uses whatever counts are in the fields now: 1 adult and no children or infants
        // unless setPassengers ran first.
        showPassengers(adults,children,infants);

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {

        offersList = rootView.findViewById(R.id.lv_details_list);
        nextBox = rootView.findViewById(R.id.nextBox);
        TextView partenzaIata = rootView.findViewById(R.id.partenza_iata_);
        TextView arrivoIata = rootView.findViewById(R.id.arrivo_iata_);
        TextView partenzaCity = rootView.findViewById(R.id.partenza_city);
        TextView arrivoCity = rootView.findViewById(R.id.arrivo_city_);
        TextView offerDetailTitle = rootView.findViewById(R.id.tv_offer_detail_title);

        continueButton = rootView.findViewById(R.id.btn_continua);
        noResultText = rootView.findViewById(R.id.no_result);
        monthText = rootView.findViewById(R.id.tv_month);
        yearText = rootView.findViewById(R.id.tv_year);

        nextArrow = rootView.findViewById(R.id.iv_arrow_next);
        prevArrow = rootView.findViewById(R.id.iv_arrow_prev);

        LinearLayout nextArrowBox = rootView.findViewById(R.id.linear_arrow_next);
        prevArrowBox = rootView.findViewById(R.id.linear_arrow_prev);

        // The view opens on initialMonth, which is the lower bound, so backward navigation starts
        // disabled.
        prevArrow.setEnabled(false);
        prevArrowBox.setEnabled(false);

        passengersText = rootView.findViewById(R.id.select_passengers);
        passengersText.setOnClickListener(this::onPassengersClick);

        offersList.setOnItemClickListener(this::onItemClick);

        if (detail != null) {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", locale);

            if ((detail.getOffer().getBestPrices() != null) && (detail.getOffer().getBestPrices().size() > 0)) {

                try {
                    calendar = Calendar.getInstance();
                    // Price dates are expected in yyyy-MM-dd format. The first entry fixes both
                    // the starting month and initialMonth.
                    calendar.setTime(df.parse(detail.getOffer().getBestPrices().get(0).getDate()));

                    setMonthText(DateUtils.formatMonthName(getActivity(), calendar.getTime()));
                    initialMonth = Integer.parseInt(new SimpleDateFormat("yyyyMM", locale).format(calendar.getTime()));

                    adapter = new SpecialOfferDetailAdapter(getActivity(), this, detail.getOffer().getBestPrices(), detail.getOffer().getBestPrice());
                    offersList.setAdapter(adapter);
                    yearText.setText("" + calendar.get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based, so the filter gets the month number 1 to 12.
                    // For example, the fourth month filters on "4".
                    adapter.getFilter().filter("" + (calendar.get(Calendar.MONTH) + 1));

                    // Each layout change posts a delayed scroll, so a selection survives the list
                    // refreshing after a filter.
                    offersList.addOnLayoutChangeListener(this::onLayoutChange);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                monthText.setVisibility(View.INVISIBLE);
                prevArrow.setEnabled(false);
                prevArrowBox.setEnabled(false);
                nextArrow.setEnabled(false);
                nextArrowBox.setEnabled(false);
            }

            nextArrowBox.setOnClickListener(this::onNextClick);


            prevArrowBox.setOnClickListener(this::onPrevClick);



            String fromString = getActivity().getResources().getString(R.string.detail_price_info_from).toUpperCase();
            String price = detail.getOffer().getBestPrice().toUpperCase();
            String date  = getActivity().getResources().getString(R.string.calendar_a).toUpperCase();


            // The headline is the arrival city, the "from" label, EUR, the best price and a
            // trailing label, all upper-cased and joined by spaces.
            offerDetailTitle.setText(detail.getOffer().getArrival().getCity().toUpperCase()+" "+fromString+" "+"EUR"+ " "+ price+ " " + date);
            partenzaIata.setText(detail.getOffer().getDeparture().getCode());
            partenzaCity.setText(detail.getOffer().getDeparture().getCity().toUpperCase());
            arrivoIata.setText(detail.getOffer().getArrival().getCode());
            arrivoCity.setText(detail.getOffer().getArrival().getCity().toUpperCase());

            continueButton.setOnClickListener(this::openBooking);

        } else {
            monthText.setVisibility(View.INVISIBLE);
            prevArrow.setEnabled(false);
            prevArrowBox.setEnabled(false);
            nextArrow.setEnabled(false);
            nextArrowBox.setEnabled(false);
        }

        if ((detail == null) || (detail.getOffer().getBestPrices() == null)) {
            return;
        }
        // Move on to the next month when the current month has no entry at the best price
        String price = (detail.getOffer().getBestPrice() != null) ? detail.getOffer().getBestPrice() : "";
        // This checks today's month, not the month shown in the list. For example, if today is in
        // month 3, monthMatch becomes "-03-", which matches any yyyy-MM-dd date in March of any
        // year.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String monthMatch = String.format(Locale.getDefault(), "-%02d-", currentMonth);
        boolean foundElement = false;
        for (int i = 0; i < detail.getOffer().getBestPrices().size(); i++) {
            if (detail.getOffer().getBestPrices().get(i).getDate() != null
                    && detail.getOffer().getBestPrices().get(i).getDate().contains(monthMatch)) {
                // Prices are compared as exact strings, so the same amount formatted differently
                // does not count as a match.
                if (detail.getOffer().getBestPrices().get(i).getPrice().equals(price)) {
                    foundElement = true;
                    break;
                }
            }
        }
        if (!foundElement){
            goToNextMonth();
        }

    }

    private void onPassengersClick(View view) {
        // The current index is saved before handing off, so onCreateView can restore it when this
        // fragment's view is rebuilt.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("POSITION_OFFERS", position).apply();
        listener.showDetailsFragment(true, adults, children, infants, "none");
    }

    /**
     * Here the parameter position shadows the field, which is only updated after the price is
     * read.
     */
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        continueButton.setVisibility(View.VISIBLE);
        if (!adapter.isEmpty() || adapter != null)
            setSelectedPrice(adapter.getPriceAt(position));
        this.position = position;

        applySelection();
    }

    private void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        // The 200 ms delay lets the filtered list settle before scrolling. Every layout change
        // posts a fresh callback.
        offersList.postDelayed(this::scrollToSelected, 200);
    }

    private void scrollToSelected() {
        // This only acts after a row has been chosen in the current month. It sets the selected
        // price and the continue button again after a relayout, then puts the row at the top.
        if (pendingPosition >= 0) {
            continueButton.setVisibility(View.VISIBLE);
            if (!adapter.isEmpty() || adapter != null)
                setSelectedPrice(adapter.getPriceAt(pendingPosition));
            position = pendingPosition;
            offersList.smoothScrollToPositionFromTop(position, 0);
        }
    }

    private void onNextClick(View view) {
        goToNextMonth();

    }

    private void onPrevClick(View view) {
        goToPreviousMonth();
    }

    private void openBooking(View view) {
        if (this.getSelectedPrice() != null){
            Intent intent = new Intent(getActivity(), BookingActivity.class);
            intent.putExtra("cercaVoli", buildCercaVoli(getSelectedPrice()));
            getActivity().startActivity(intent);
            // The host activity is finished after starting booking, so going back skips this
            // screen.
            getActivity().finish();
        }

    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public int getPendingPosition() {
        return pendingPosition;
    }

    public void setSelectedPrice(BestPrice selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    private BestPrice getSelectedPrice()
    {
        return this.selectedPrice;
    }

    /**
     * Each count is parsed on its own. Null, empty, non-numeric or zero counts are left out
     * without an error. The label resource depends on whether the count is exactly 1. For example,
     * "2", "0", "1" gives 2 plus the adults label, then ", ", then 1 plus the infant label.
     */
    public void showPassengers(String adults, String children, String infants) {

        String passengers = "";

        if ((adults != null) && (adults.length() > 0)) {

            try {
                int adultInt = Integer.parseInt(adults);
                if (adultInt > 0) {
                    passengers += "" + adults + ((adultInt == 1) ? getResources().getString(R.string.adult) : getResources().getString(R.string.adults));
                }
            } catch (Exception ex) {

            }

        }

        if ((children != null) && (children.length() > 0)) {

            try {
                int childInt = Integer.parseInt(children);
                if (childInt > 0) {
                    passengers += ((passengers.length() > 0) ? ", " : "") + children + ((childInt == 1) ? getResources().getString(R.string.children) : getResources().getString(R.string.child));
                }
            } catch (Exception ex) {

            }

        }

        if ((infants != null) && (infants.length() > 0)) {

            try {
                int infantInt = Integer.parseInt(infants);
                if (infantInt > 0) {
                    passengers += ((passengers.length() > 0) ? ", " : "") + infants + ((infantInt == 1) ? getResources().getString(R.string.infant) : getResources().getString(R.string.infants));
                }
            } catch (Exception ex) {

            }
        }

        // This replaces the text completely, so a later call with new counts shows only those
        // counts.
        passengersText.setText(passengers);
    }

    /**
     * The no-result message takes the place of the box holding the continue button.
     */
    public void showNoResult() {
        noResultText.setVisibility(View.VISIBLE);
        nextBox.setVisibility(View.GONE);

    }

    public void hideNoResult() {
        noResultText.setVisibility(View.GONE);
        nextBox.setVisibility(View.VISIBLE);
    }

    private void setMonthText(String monthText) {
        // A null month name leaves the previous text in place.
        if (monthText != null) {
            this.monthText.setText(monthText.toUpperCase());
        }
    }

    @SuppressLint("SetTextI18n")
    private void goToNextMonth() {

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.MONTH, 1);

        int maxDate = Integer.parseInt(new SimpleDateFormat("yyyyMM", locale).format(currentCalendar.getTime()));
        int internalDate = (calendar != null) ? Integer.parseInt(new SimpleDateFormat("yyyyMM", locale).format(calendar.getTime())) : 0;

        if ((calendar != null) && (internalDate < maxDate)) {
            // The old index and price belonged to the previous month's filtered rows, so they are
            // cleared before the filter changes.
            position = 0;
            pendingPosition = -1;
            selectedPrice = null;
            calendar.add(Calendar.MONTH, 1);
            adapter.getFilter().filter("" + (calendar.get(Calendar.MONTH) + 1));

            setMonthText(DateUtils.formatMonthName(getActivity(), calendar.getTime()));
            yearText.setText("" + calendar.get(Calendar.YEAR));
            prevArrow.setEnabled(true);
            prevArrowBox.setEnabled(true);

            // When the limit month is reached, only the arrow image is disabled, not its box.
            if (Integer.parseInt(new SimpleDateFormat("yyyyMM", locale).format(calendar.getTime())) == maxDate) {
                nextArrow.setEnabled(false);
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private void goToPreviousMonth() {

        int internalDate = Integer.parseInt(new SimpleDateFormat("yyyyMM", locale).format(calendar.getTime()));

        if ((calendar != null) && (internalDate > initialMonth)) {
            position = 0;
            pendingPosition = -1;
            selectedPrice = null;
            calendar.add(Calendar.MONTH, -1);
            adapter.getFilter().filter("" + (calendar.get(Calendar.MONTH) + 1));

            setMonthText(DateUtils.formatMonthName(getActivity(), calendar.getTime()));
            yearText.setText("" + calendar.get(Calendar.YEAR));
            nextArrow.setEnabled(true);

            // Back at the starting month, both the previous arrow and its box are disabled again,
            // matching the state set up in setupViews.
            if (Integer.parseInt(new SimpleDateFormat("yyyyMM", locale).format(calendar.getTime())) == initialMonth) {
                prevArrow.setEnabled(false);
                prevArrowBox.setEnabled(false);
            }

        }
    }


    /**
     * This only stores the counts. showPassengers and buildCercaVoli read them later, so the
     * displayed text changes only when showPassengers runs.
     */
    public void setPassengers(String adults, String children, String infants) {
        this.adults = adults;
        this.children = children;
        this.infants = infants;
    }

    /**
     * This needs detail to be set and selectedPrice to have a date. The trip type is fixed to
     * "Outbound" and the youth count to "0".
     */
    public CercaVoliBI buildCercaVoli(BestPrice selectedPrice) {

        CercaVoliBI cercaVoliBI = new CercaVoliBI();

        cercaVoliBI.setOrigin(detail.getOffer().getDeparture().getCode());

        cercaVoliBI.setDestination(detail.getOffer().getArrival().getCode());

        // A yyyy-MM-dd date is split and reversed into dd-MM-yyyy. Any other shape leaves the
        // departure date unset.
        String date[] = selectedPrice.getDate().split("-");

        if ((date != null) && (date.length == 3)) {
            cercaVoliBI.setDepartureDate("" + date[2] + "-" + date[1] + "-" + date[0]);
        }

        cercaVoliBI.setType("Outbound");

        cercaVoliBI.setAdultPassengerNumber(adults);

        cercaVoliBI.setChildPassengerNumber(children);

        cercaVoliBI.setInfantPassengerNumber(infants);

        cercaVoliBI.setYouthPassengerNumber("0");

        return cercaVoliBI;

    }

    /**
     * The previous highlight is cleared before the new one is marked and the index is saved. The
     * index is then copied into pendingPosition so later layout passes keep the row selected and
     * scrolled into view.
     */
    private void applySelection() {
        adapter.resetSelection();
        adapter.selectItem(position);
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("POSITION_OFFERS", position).apply();
        adapter.notifyDataSetChanged();
        pendingPosition = position;
    }
}
