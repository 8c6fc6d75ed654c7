/*
 * Runs the booking flow as a series of fragments swapped into the single R.id.details container.
 * Each BookingView method builds its fragment, passes it the data from the previous step and calls
 * a replace helper with slide animations. onCreate picks the first screen: a parcelable
 * "cercaVoli" extra starts a flight search whose result opens the flight list, and anything else
 * opens the search screen. Generic list picks come back through onItemSelected, and calendar picks
 * through onRangeChanged, which stores the dates on QuanevoApplication where onDatesSelected reads
 * them. onBackPressed lets the default back handling run depending on which booking fragments are
 * currently registered.
 */
package com.quanevo.mobile.booking;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.action.SearchFlightsRequest;
import com.quanevo.mobile.callbacks.CercaVoliListener;
import com.quanevo.mobile.booking.fragment.AcquistaFragment;
import com.quanevo.mobile.booking.fragment.BookingPaymentFragment;
import com.quanevo.mobile.booking.fragment.BrandFragment;
import com.quanevo.mobile.booking.fragment.DatiPasseggeriFragment;
import com.quanevo.mobile.booking.fragment.FlightDetailFragment;
import com.quanevo.mobile.booking.fragment.FlightListFragment;
import com.quanevo.mobile.booking.fragment.PassengerDataFragment;
import com.quanevo.mobile.booking.fragment.PassengerSelectionFragment;
import com.quanevo.mobile.booking.fragment.SearchFragment;
import com.quanevo.mobile.booking.fragment.TerritorialContinuityFragment;
import com.quanevo.mobile.calendar.DateRangeListener;
import com.quanevo.mobile.commons.widgets.GeneralWebViewFragment;
import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBO;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBO;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;
import com.quanevo.mobile.utils.UserPreferences;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import com.ralrazo.picker.CalendarDayState;
import com.ralrazo.picker.CalendarSettings;
import com.ralrazo.picker.OnRangeChangedListener;
import com.ralrazo.CalendarFragment;
import com.google.gson.Gson;
import app.base.prefs.PreferenceStore;
import com.alritor.genericlistfragment.GenericListFragment;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ItemSelectionListener;
import com.alritor.genericlistfragment.ListSelectionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements BookingView so fragments can ask it to change screens, and the date and list listener
 * interfaces so the calendar and generic list fragments can report their results back to it.
 */
public class BookingActivity extends BaseActivity implements BookingView,
		DateRangeListener, OnRangeChangedListener, ListSelectionListener  {
	public Intent pendingIntent = null;
    /**
     * Set to true after a one-way search result and by fragments through setPassengerFlag;
     * fragments read it back through isPassengerFlag.
     */
    private boolean passengerFlag;
    /**
     * Read from the andataRitorno extra in onCreate and consulted when the search result arrives.
     */
    private boolean roundTrip = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_layout);
		// Extras can be null when the activity is started without any, and that case falls through
		// to the search screen.
		Bundle b = getIntent().getExtras();

		if (b != null) {
			// A CercaVoliBI extra skips the search screen: the search runs at once and its result
			// opens the flight list.
			if(b.getParcelable("cercaVoli") != null){
				CercaVoliBI cercaVoli = b.getParcelable("cercaVoli");
				// roundTrip can only become true here; an absent or false extra leaves the default
				// false.
				if(b.getBoolean("andataRitorno")){
					roundTrip = b.getBoolean("andataRitorno");
				}
				searchFlights(cercaVoli);
			}
			else if (b.getString(SearchFragment.EXTRA_SHOW_FIRST) == null
					&& b.getString(SearchFragment.EXTRA_SHOW_SECOND) == null) {
				// When is_from_home is present, the search screen opens only if the value parses
				// as true, ignoring case; any other value opens nothing here.
				if(b.getString("is_from_home") != null){
					if(Boolean.parseBoolean(b.getString("is_from_home"))){
						showSearchFragment(false,false,false);
					}
				}
				else{
					showSearchFragment(false,false,false);
				}

			} else {
				// If both extras are "true", SHOW_FIRST wins; the matching flag becomes the second
				// or third argument of showSearchFragment.
				if ("true".equalsIgnoreCase(b.getString(SearchFragment.EXTRA_SHOW_FIRST))) {
					showSearchFragment(false,true,false);
				}
				else if ("true".equalsIgnoreCase(b.getString(SearchFragment.EXTRA_SHOW_SECOND))) {
					showSearchFragment(false,false,true);
				} else{

					showSearchFragment(false,false,false);
				}
			}
		} else {
			showSearchFragment(false,false,false);
		}
	}

	@Override
	public void onResume(){
		super.onResume();

		// The click listener passed last routes to setupBookingButton, which closes the activity.
		setActionBarWithButtons(getResources().getString(R.string.prenota_voli), null, "", null,true,false,null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setupBookingButton(view);
			}
		});
	}

	private void setupBookingButton(View view){
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setTitleAndVersion("Booking");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar_generic, menu);

		// The generic action bar menu is reused, with its close action hidden on this screen.
		MenuItem close = menu.findItem(R.id.action_close);
		close.setVisible(false);

		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * departure and accendi go straight to SearchFragment.newInstance, and replace goes to the
	 * helper; every call from onCreate passes replace as false.
	 */
	private void showSearchFragment(boolean replace, boolean departure, boolean accendi) {
		SearchFragment searchFragment = SearchFragment.newInstance(departure,accendi);
		replaceFragmentAnimated(R.id.details, searchFragment, SearchFragment.TAG, replace, R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void showFlightList(boolean replace, CercaVoliBO cercaVoliBO, boolean isSearch, String from) {
		// The fragment gets this activity and the search result before the transaction, so both
		// are set by the time it is attached.
		FlightListFragment flightListFragment = new FlightListFragment();
		flightListFragment.setBookingActivity(this);
		flightListFragment.setSearch(cercaVoliBO, isSearch);
		replaceFragmentAnimatedSafe(R.id.details, flightListFragment, FlightListFragment.CLASS_NAME, replace, R.anim.slide_in_left, R.anim.slide_out_right);

	}

	@Override
	public void showFlightDetail(boolean replace, Volo volo,CercaVoliBO cercaVoliBO, boolean bigliaSorgente) {
		FlightDetailFragment detailFragment = FlightDetailFragment.newInstance();
		detailFragment.setData(volo,cercaVoliBO, bigliaSorgente);
		replaceFragmentAnimatedSafe(R.id.details, detailFragment, FlightDetailFragment.CLASS_NAME, replace, R.anim.slide_in_left, R.anim.slide_out_right);		
	}

	@Override
	public void showPassengerData(boolean replace, SelectVoloBO selectVoloBO) {
		PassengerDataFragment datiPasseggeri = PassengerDataFragment.newInstance(selectVoloBO);
		replaceFragmentAnimatedSafe(R.id.details, datiPasseggeri, PassengerDataFragment.TAG, replace, R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void showPaymentFragment(boolean replace, DatiPasseggeriBO datiPasseggeriBO, boolean useSavedCard, PassengerInfosObj passengerInfos) {
		// The passenger data is serialized with Gson into this activity's private preferences
		// under the key "DatiPasseggeriBO" before the payment screen opens.
		SharedPreferences.Editor bookingPreferences = getPreferences(MODE_PRIVATE).edit();
		bookingPreferences.putString("DatiPasseggeriBO", new Gson().toJson(datiPasseggeriBO));
		bookingPreferences.apply();
		BookingPaymentFragment bookingPaymentFragment = BookingPaymentFragment.newInstance();
		bookingPaymentFragment.setSavedCardMode(useSavedCard);
		// Fingerprint mode is always switched off here, whatever the arguments.
		bookingPaymentFragment.setFingerprintEnabled(false);
		bookingPaymentFragment.setPassengerInfos(passengerInfos);
		replaceFragmentAnimatedSafe(R.id.details, bookingPaymentFragment, BookingPaymentFragment.TAG, replace, R.anim.slide_in_left, R.anim.slide_out_right);
	}


	@Override
	public void showAcquista(boolean replace, AcquistaBO acquistaBO){
		AcquistaFragment acquistaFragment = AcquistaFragment.newInstance();
		acquistaFragment.setAcquistaBO(acquistaBO);

		// The transaction is built by hand: it gets a back-stack entry only when replace is true,
		// and the same slide pair is used for enter, exit, pop-enter and pop-exit.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(replace){
			transaction.addToBackStack(AcquistaFragment.CLASS_NAME);
		}
		transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right);
		try {
			if (acquistaFragment != null&&!acquistaFragment.isAdded())
			{
				transaction.replace(R.id.details, acquistaFragment, AcquistaFragment.CLASS_NAME);
				// commitAllowingStateLoss lets the commit run after the state has been saved,
				// where commit would throw; the change may then be lost if the activity is
				// restored.
				transaction.commitAllowingStateLoss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setPassengerFlag(boolean isPassenger)
	{
		this.passengerFlag = isPassenger;

	}

	@Override
	public boolean isPassengerFlag()
	{
		return this.passengerFlag;
	}

	@Override
	public void showDatiPasseggeri(boolean replace, SelectVoloBO selectVoloBO) {
			DatiPasseggeriFragment datiPasseggeri = DatiPasseggeriFragment.newInstance(selectVoloBO);
			replaceFragmentAnimatedSafe(R.id.details, datiPasseggeri, DatiPasseggeriFragment.TAG, replace, R.anim.slide_in_left, R.anim.slide_out_right);
    }

	@Override
	public void showPassengerSelection(boolean replace, String numAdulti, String numBambini, String numNeonati, String eta) {
		PassengerSelectionFragment passengerSelection = PassengerSelectionFragment.newInstance(numAdulti, numBambini, numNeonati, eta);
		replaceFragmentAnimatedSafe(R.id.details, passengerSelection, PassengerSelectionFragment.TAG, replace, R.anim.slide_from_up_to_bottom, R.anim.slide_from_bottom);		
	}	

	@Override
	public void showSearchUpdate(String numAdulti1, String numBambini1, String numNeonati) {
		// The search fragment is looked up before onBackPressed pops the passenger selection
		// screen, and then it receives the new counts; a SearchFragment must be registered under
		// its tag.
		SearchFragment searchF = (SearchFragment) findFragment(SearchFragment.TAG);		
		onBackPressed();
		searchF.showSearchUpdate(numAdulti1, numBambini1, numNeonati);
	}

	@Override
	public void showFlightInfo(String passenger, String flight, String seat,
			String rph) {
		
	}

	@Override
	public void showBrandDetails(boolean replace, Volo volo, Brand brand) {
		replaceFragmentAnimatedSafe(R.id.details, BrandFragment.newInstance(volo, brand), BrandFragment.TAG, replace, R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void showTerritorialContinuity(boolean replace, CercaVoliBO cercaVoliBO) {
		TerritorialContinuityFragment territorialContinuityFragment = new TerritorialContinuityFragment();
		territorialContinuityFragment.setCercaVoli(cercaVoliBO);
		replaceFragmentAnimated(R.id.details, territorialContinuityFragment, TerritorialContinuityFragment.CLASS_NAME, replace, R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onItemSelected(int fieldId, int selectedId, GenericListItem item) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
		    
		    for (int i = fragmentManager.getBackStackEntryCount()-1; i >= 0; i--) {
		    	FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);

		    	if (GenericListFragment.TAG.equals(backStackEntry.getName()) && GenericListFragment.getListType() == 0) {
		    		Fragment search = fragmentManager.findFragmentByTag(SearchFragment.TAG);
		    		if (search != null) {
		    			((ItemSelectionListener) search).onItemSelected(fieldId, selectedId, item);
		    			fragmentManager.popBackStack();
		    		}
		    	} 
		    	else
				if (PassengerDataFragment.TAG.equals(backStackEntry.getName())
						|| BookingPaymentFragment.TAG.equals(backStackEntry.getName())) { 
					Fragment target = fragmentManager.findFragmentByTag(backStackEntry.getName());
					if (target != null) {
						((ItemSelectionListener) target).onItemSelected(fieldId, selectedId, item);
					}
					return;
				} 
				else {
					fragmentManager.popBackStack();
				}

		    } 

		}
	}

	@Override
	public void onListSelected(ArrayList<GenericListItem> list, int fieldId, int selectedId) {
		// The three list openers differ only in the arguments passed to newInstance; each pushes
		// the list with replace true, and its pick returns through onItemSelected.
		replaceFragmentAnimated(R.id.details, GenericListFragment.newInstance(list, fieldId, selectedId), GenericListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);		
	}

	@Override
	public void onListSelectedWithType(ArrayList<GenericListItem> list, int fieldId, int selectedId, int type) {
		replaceFragmentAnimated(R.id.details, GenericListFragment.newInstance(list, fieldId, selectedId, type), GenericListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
	}


	@Override
	public void onListSelectedWithFlag(ArrayList<GenericListItem> list, int fieldId, int selectedId, int type, boolean multiplePassengers) {
		replaceFragmentAnimated(R.id.details, GenericListFragment.newInstance(list, fieldId, selectedId, type, multiplePassengers), GenericListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
	}



    @Override
    public void onDatesSelected(Date mStartDate, Boolean mRange, Boolean keepSelectedDate, boolean[] mWeekDaysSelected, boolean[] mDaysDisabled, Calendar mMinDate, Calendar mMaxDate) {

		// Combines the arguments with the dates stored on QuanevoApplication into calendar
		// settings, then adds the calendar over the current screen.
		CalendarSettings calendarSettings = new CalendarSettings();

        if(mWeekDaysSelected!=null) {
            calendarSettings.setSelectedWeekdays(mWeekDaysSelected);
        }
        if(mDaysDisabled!=null) {
            calendarSettings.setDisabledWeekdays(mDaysDisabled);
        }

    	if (mMinDate!=null) {

    		calendarSettings.setMinDate(mMinDate);
    	}

    	if (mMaxDate!=null) {
    		calendarSettings.setMaxDate(mMaxDate);
    	}

    	// Range mode preselects the stored range start and single mode the stored single date; a
    	// missing date is passed as null.
    	Date startDate = (mRange) ? QuanevoApplication.getInstance().getRangeStartDate() : QuanevoApplication.getInstance().getSingleDate();
		if (startDate != null) {
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			cal.setTime(startDate);
			calendarSettings.setStartDate(cal);
		}else{
			calendarSettings.setStartDate((Calendar) null);
		}
		// Only range mode has an end date, so single mode always clears it.
		Date endDate= null;
		if (mRange) {
			endDate= QuanevoApplication.getInstance().getRangeEndDate();
		}
		if (endDate != null) {
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			cal.setTime(endDate);
			calendarSettings.setEndDate(cal);
		}else{
			calendarSettings.setEndDate((Calendar) null);
		}


		// Past days are selectable only in single mode.
		calendarSettings.setAllowPast(!mRange);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so both the current month and the minimum month are
		// shifted to 1 to 12 before they are compared.
		int currentMonth = c.get(Calendar.MONTH);
		int currentYear = c.get(Calendar.YEAR);
		currentMonth++;

		int min = mMinDate.get(Calendar.MONTH);
		min++;
		int minYear = mMinDate.get(Calendar.YEAR);

		// months between the current month and the first selectable month
		int monthInAdvance =0;
		// Examples: today in month 3 with the minimum in month 6 of the same year gives 3. Today
		// in month 11 with the minimum in month 2 of another year gives 12 - 11 + 2 = 3. A minimum
		// in the current month or earlier in the same year gives 0.
		if(minYear==currentYear){
			if(min>currentMonth){
				monthInAdvance = min - currentMonth;
			}
		}else{
			if(min<currentMonth){
				monthInAdvance = 12-currentMonth+min;
			}
		}
		// The language comes from the "user_pref" preferences and defaults to an empty string.
		String language = PreferenceStore.getString2(activity, "user_pref", "language","");
		calendarSettings.setLanguage(language);



        // When the first selectable day is in a later month, a dialog names that day, and the
        // calendar opens in range mode showing at least the gap plus one months (gap 3 gives 4).
        // Otherwise it shows at least 3 months.
        if(monthInAdvance>0){
			// Day/month/year, with the month made 1-based and no zero padding.
			String minDateformatted = mMinDate.get(Calendar.DAY_OF_MONTH) +"/"+ (mMinDate.get(Calendar.MONTH)+1) +"/"+ mMinDate.get(Calendar.YEAR);
			showFirstFlightDialog(minDateformatted);
			calendarSettings.setMaxMonthCount(12);
			calendarSettings.setMinMonthCount(monthInAdvance<12 ? monthInAdvance+1: monthInAdvance);
			calendarSettings.setSelectionMode(2);
        	calendarSettings.setRangeMode(true);
        }
        else{

        	calendarSettings.setMaxMonthCount(12);
            calendarSettings.setMinMonthCount(3);
            calendarSettings.setSelectionMode(2);
        	calendarSettings.setRangeMode(false);


        }
		try {
			// The calendar is added over the current screen rather than replacing it, and goes on
			// the back stack, so the pop in onRangeChanged returns to the screen beneath.
			// Exceptions from creating or committing it are swallowed.
			CalendarFragment calFragment= CalendarFragment.newInstance(calendarSettings, this);
			FragmentManager fm = this.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.details, calFragment, "CALENDAR_FRAGMENT");
			ft.addToBackStack("CALENDAR_FRAGMENT");
			ft.commit();

		}
		catch (Exception e)
		{

		}
	}


	private void showFirstFlightDialog(String date) {
		// String.replace substitutes every literal %s in the resource text with the formatted
		// date.
		String firstAvailableFlight = getResources().getString(R.string.s_primo_volo_disponibile).replace("%s", date);

		// A single-OK dialog that cannot be cancelled; its onDialogShown callback dismisses the
		// dialog it receives.
		CustomAlertDialog alertDialog = new CustomAlertDialog(activity, "error-message", "dialog_mode_single_ok", "",firstAvailableFlight, new DatePickerCallback() {

			@Override
			public void onDialogShown(Dialog dialog) {

				dialog.dismiss();
			}

			@Override
			public void onDialogHidden(Dialog dialog) {

			}

		});
		alertDialog.setCancelable(false);
		alertDialog.show();


	}

	@Override
	public void showInfoMessage(String message){
    	// All three message kinds show the same untitled dialog.
    	showErrorDialog(message, "");
    }
	@Override
    public void showWarningMessage(String message){
    	showErrorDialog(message, "");
    }
	@Override
    public void showErrorMessage(String message){
    	showErrorDialog(message, "");
    }
    
	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		
		AcquistaFragment acquista = (AcquistaFragment) fm.findFragmentByTag(AcquistaFragment.CLASS_NAME);
		BookingPaymentFragment payment = (BookingPaymentFragment) fm.findFragmentByTag(BookingPaymentFragment.TAG);
		FlightListFragment list = (FlightListFragment) fm.findFragmentByTag(FlightListFragment.CLASS_NAME);
		PassengerDataFragment passenger = (PassengerDataFragment) fm.findFragmentByTag(PassengerDataFragment.TAG);
		BrandFragment brand = (BrandFragment) fm.findFragmentByTag(BrandFragment.TAG);
		FlightDetailFragment detail = (FlightDetailFragment) fm.findFragmentByTag(FlightDetailFragment.CLASS_NAME);
		GenericListFragment listFr = (GenericListFragment) fm.findFragmentByTag(GenericListFragment.TAG);
		GeneralWebViewFragment webView = (GeneralWebViewFragment) fm.findFragmentByTag(GeneralWebViewFragment.TAG);

		// With Acquista registered and added, back does nothing.
		if(acquista!=null){

			if(!acquista.isAdded()){

				super.onBackPressed();
			}
		}else if(payment!=null){

			// With payment registered and added, back works only while a generic list is showing
			// over it.
			if(!payment.isAdded()){

				super.onBackPressed();
			}
			else if (listFr != null && listFr.isAdded()) {
				super.onBackPressed();
			}
		}else if(list != null) {

			// While another fragment is added over the flight list, one default back runs. On the
			// departure list of a round trip the default handling runs twice, at both calls, and
			// otherwise it runs once.
			if ((list.isAdded() || list.isDetached() || list.isRemoving())) {
				
				if (detail != null && detail.isAdded()) {

					super.onBackPressed();
				} else if (brand != null && brand.isAdded()) {

					super.onBackPressed();
				} else if (listFr != null && listFr.isAdded()) {

					super.onBackPressed();
				} else if (webView != null && webView.isAdded()) {

					super.onBackPressed();
				}
				else if(detail !=null&&detail.isRemoving())
				{
					// the detail fragment is already being removed
				}else {
					
					if (list.departure) {
						if (QuanevoApplication.getInstance().isRoundTrip()) {

							super.onBackPressed();
						}
					}

						super.onBackPressed();
				}

			} else {
				super.onBackPressed();
			}
		} else if (passenger != null) {
			// For passenger data, default back runs only when that fragment is added and detached,
			// not being removed, and a web view is added.
			if (passenger.isAdded() && passenger.isDetached() && !passenger.isRemoving()
					&& webView != null && webView.isAdded()) {

				super.onBackPressed();
			}
		}
		else {

			super.onBackPressed();
		}
	}
	
	/**
	 * The loading indicator is hidden when a result, an update or an error arrives. After a result, the
	 * passenger flag is true only for a one-way search.
	 */
	private void searchFlights(CercaVoliBI cercaVoliBI){
		showLoading();
		
		// The listener decides what follows: an error shows a toast, a result opens the flight
		// list, and an update shows the error carried in the result.
		new SearchFlightsRequest(this, new CercaVoliListener() {
			
			@Override
			public void onServiceError(com.quanevo.mobile.model.quanevo.Error error) {
				hideLoading();
				Toast.makeText(getApplicationContext(), R.string.app_common_app_genericerror, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCercaVoliRaw(String rawResponse) {
			}
			
			@Override
			public void onCercaVoliReceived(CercaVoliBO cercaVoliBO) {
				hideLoading();
                setPassengerFlag(!roundTrip);
                showFlightList(true, cercaVoliBO, true, "");
			}

			@Override
			public void onCercaVoliUpdated(CercaVoliBO cercaVoliBO) {
				hideLoading();
				// An update result must carry a non-null error, because its message is both
				// tracked and shown.
				AnalyticsTracker.getInstance().trackBookingError(getApplicationContext(), "page_booking", cercaVoliBO.getError().getMessage());
				activity.showMessageDialog(activity, cercaVoliBO.getError().getMessage());
			}
		}, null).execute(cercaVoliBI);
	}
	public void openStore() {
		// FLAG_ACTIVITY_CLEAR_TASK takes effect only together with NEW_TASK, so this activity
		// restarts as the only one in a fresh task.
		Intent intent =  new Intent(this, BookingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only results that carry a data Intent are forwarded.
	    if(data != null){
			SearchFragment searchF = (SearchFragment) findFragment(SearchFragment.TAG);
			// A booking started from an offer has no search screen.
			if (searchF != null)
				searchF.onActivityResult(requestCode, resultCode, data);
	    }

	}


	private void showErrorDialog(String content, String title){
		// When the dialog's onDialogShown fires, it dismisses the dialog and sets the
		// rootingMessageAsked user flag to true; a failure to set the flag is printed and ignored.
		CustomAlertDialog alertDialog = new CustomAlertDialog(this, "", "dialog_mode_single_ok", title,content, new DatePickerCallback() {

			@Override
			public void onDialogShown(Dialog dialog) {

				dialog.dismiss();

				try {
					UserPreferences.setUserFlag(BookingActivity.this, UserPreferences.rootingMessageAsked, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onDialogHidden(Dialog dialog) {

			}

		});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	@Override
	public void onRangeChanged(CalendarDayState newStartDate, CalendarDayState newEndDate) {
		// Writes the picked dates back where onDatesSelected reads them. newStartDate must not be
		// null. A null end keeps the previous range end, and the single date always follows the
		// start. The pop then removes the calendar.
		QuanevoApplication.getInstance().setRangeStartDate(newStartDate.getDate().getTime());
		if(newEndDate != null) {
			QuanevoApplication.getInstance().setRangeEndDate(newEndDate.getDate().getTime());
		}
		QuanevoApplication.getInstance().setSingleDate(newStartDate.getDate().getTime());
		getSupportFragmentManager().popBackStack();

	}

	@Override
	public void onDestroy() {


		super.onDestroy();
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false tells the framework that no search was started, so the search key opens
		// nothing here.
		return false;
	}
}
