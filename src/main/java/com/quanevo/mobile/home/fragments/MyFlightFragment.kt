/*
 * Shows the signed-in user's saved flights and lets them add a flight by booking code and
 * passenger name. The list is rebuilt from the route list in UserPreferences: routes are grouped
 * by PNR, and stale routes are pruned. Refreshes and additions both send a SearchMyFlightAction,
 * and its results come back through the delegate callbacks here. The searchInputType, bManualAdd
 * and silentUpdate fields decide which branch a callback takes: list or search form, add from
 * another activity or not, and the flag handed to MyFlightsRefresher. onCreateView must store
 * mView before init runs, because every view lookup goes through it.
 */
package com.quanevo.mobile.home.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quanevo.mobile.BaseActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.SearchMyFlightAction
import com.quanevo.mobile.action.delegate.ActionSearchMyFlightDelegate
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.home.adapters.MyFlightAdapter
import com.quanevo.mobile.home.core.BaseFragment
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj
import com.quanevo.mobile.model.quanevo.searchMyFlight.Itinerary
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightFFBI
import com.quanevo.mobile.myflights.add.MyFlightAdder
import com.quanevo.mobile.myflight.utils.AddMyFlightParams
import com.quanevo.mobile.myflight.utils.MyFlightStatus
import com.quanevo.mobile.myflight.utils.MyFlightsRefresher
import com.quanevo.mobile.myflight.utils.SearchMyFlightBuilder
import com.quanevo.mobile.statovolo.fragment.StatusSearchFragment
import com.quanevo.mobile.utils.FingerprintManager
import com.quanevo.mobile.utils.MaxLengthTextWatcher
import com.quanevo.mobile.utils.PassengerInfoUtils
import com.quanevo.mobile.utils.UserPreferences
import com.quanevo.mobile.utils.mylibrary.CustomEditText
import com.quanevo.mobile.utils.mylibrary.CustomTextInputLayout
import app.base.prefs.PreferenceStore
import app.branch.ProbeTracker

import java.util.Date
import java.util.Locale

/**
 * Serves as the search delegate, the adapter's click listener and the fingerprint callback, so all
 * three kinds of result land on this one instance and share its fields.
 */
class MyFlightFragment: BaseFragment(), ActionSearchMyFlightDelegate,
MyFlightAdapter.OnFlightClickListener,
FingerprintManager.FingerprintCallback {

    // UI elements
    private var vistaNoVoli : LinearLayout? = null
    /**
     * Looked up in init, and again in refreshListMyFlight if it is still null; its adapter is
     * replaced on every rebuild of the list.
     */
    private var recyclerView: RecyclerView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var fingerPrintManager: FingerprintManager? = null
    private var sTextFirstName: CustomEditText? = null
    private var sTextLastName: CustomEditText? = null
    private var sTextPnr: CustomEditText? = null
    private var myFlightAdapter : MyFlightAdapter? = null
    /**
     * True while the search form is shown. It is set by enableRicercaVoli and cleared by
     * enableListaVoli. While it is true, refreshMyFlights sends nothing, and the callbacks treat a
     * result as the answer to a form search rather than a list refresh.
     */
    var searchInputType = false
    /**
     * Passed to MyFlightsRefresher. callSearchMyFlight sets it to true; pull-to-refresh and the
     * first logged-in open set it to false.
     */
    private var silentUpdate = false
    /**
     * Set by addPNRToMyFlightSilentMode so the next success goes through the silent-add branch.
     * That branch clears it again, and so does a search from the form.
     */
    private var bManualAdd = false
    /**
     * Holds the size of the stored route list at the start of the last background refresh.
     */
    private var numeroAcquisti = 0
    /**
     * Collects every success response from one background refresh. refreshMyFlights clears it, and
     * each success appends to it before the whole list is passed to MyFlightsRefresher.
     */
    private var beanList: ArrayList<SearchMyFlightBO>? = null
    private var mView: View? = null
    /**
     * The activity handed to addPNRToMyFlightSilentMode. It is kept so the silent-add success can
     * reach its context and hide its loading.
     */
    private var activityStart: Activity? = null
    /**
     * Read from the TO_CHECKIN intent extra, and 2 when the extra is absent. A value of 1 hides
     * both the add and search buttons and makes refreshMyFlights show the home loading itself.
     */
    private var provenienza = 2

    /**
     * Keeps the inflated view in mView. init and every later lookup read that field rather than
     * the view passed to onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mView = createView(
            R.layout.n_activity_myflight,
            NavigationController.ToolbarTypes.MYFLIGHT
        )

        return mView
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        init()
    }

    /**
     * When the fragment is shown again, reloads the profile icon from getUserIcon. A failure to
     * set the resource is only logged, so the screen still appears.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                view?.run {
                    findViewById<ImageView>(R.id.icon_profile)?.setImageResource(getUserIcon())
                }
            } catch (e: Exception) {
                Log.e("SetResourceFailed", "SetResourceFailed - ResourceID : ${getUserIcon()}")
            }
        }
    }

    /**
     * Runs the once-only first refresh for logged-in users, then redraws the list from stored
     * routes. The list may have changed while the fragment was in the background.
     */
    override fun onResume() {
        super.onResume()
        isFirstOpen()
        refreshListMyFlight()
    }

    /**
     * Uppercases the localized menu label with the device's default locale.
     */
    override fun getTabName(): String {
        return resources.getString(R.string.menu_myflights).uppercase(Locale.getDefault())
    }

    /**
     * Order matters here. provenienza has to be read from the intent before manageListMyFlight and
     * manageRicercaVolo decide whether to hide their buttons. The swipe layout also has to be
     * found in managePullToRefresh before refreshMyFlights touches it.
     */
    private fun init() {
        ProbeTracker.getInstance().resetState();
        ProbeTracker.getInstance().section = ProbeTracker.AppSection.other;
        vistaNoVoli = mView?.findViewById(R.id.vista_no_voli)
        recyclerView = mView?.findViewById(R.id.myflight_recycler_view)
        val intent = activity?.intent
        if (intent != null) {
            if (intent.hasExtra("TO_CHECKIN")) {
                val fromCheckin = intent.getIntExtra("TO_CHECKIN", 2)
                provenienza = fromCheckin
            }
        }
        enableListaVoli()
        manageListMyFlight()
        manageRicercaVolo()
        managePullToRefresh()
        refreshListMyFlight()
        val currentDate = Date()
        val lastUpdateDate = UserPreferences.getUserDate(
            activity?.applicationContext,
            "add_my_flights_data_ultimo_refresh",
            currentDate
        )
        // A background refresh runs when more than 21600000 ms (6 hours) have passed since the
        // stored date. It also runs when the difference is zero or negative, which includes the
        // case where the call returns the currentDate passed in as its default.
        val timeDiff = currentDate.time - lastUpdateDate.time
        if (timeDiff > 0) {
            if (timeDiff > 21600000) {
                refreshMyFlights()
            }
        } else {
            refreshMyFlights()
        }
        // If the hosting activity was started with called_for_add_my_flight set to the string
        // "true", the fragment opens straight onto the add form.
        val extras = activity?.intent?.getExtras()
        if (extras?.getString("called_for_add_my_flight") == "true") {
            vediAggiungiVolo()
        }
    }

    private fun trackAddMyFlightMillemiglia() {
        AnalyticsManager.getInstance()
            .trackAction(activity, TrackingEvent.ACTION_ADD_MY_FLIGHT_MILLEMIGLIA.label, null)
    }

    /**
     * Applies the same 6-hour rule as init, but reads its date from a different preference key.
     * Neither key is written in this class.
     */
    fun verifyRefresh() {
        // Verifico se devo fare refresh della lista voli
        val currentDate: Date = Date()
        val lastUpdateDate: Date = UserPreferences.getUserDate(
            activity?.getApplicationContext(),
            "MYFLIGHT_DATA_ULTIMO_AGGIORNAMENTO",
            currentDate
        )
        val timeDiff: Long = currentDate.getTime() - lastUpdateDate.getTime()
        if (timeDiff > 0) {
            if (timeDiff > 21600000) {
                refreshMyFlights()
            }
        } else {
            refreshMyFlights()
        }
    }

    /**
     * A new FingerprintManager is created each time the form opens. The dialog and decryption run
     * only when fingerprint login is enabled and stored "infos" exist. Decrypted names arrive in
     * onActionDecryptSuccess.
     */
    private fun fingerPrintEnable() {
        fingerPrintManager = FingerprintManager(
            activity,
            this
        )
        if (PassengerInfoUtils.isFingerprintLoginEnabled(activity)) {
            if (UserPreferences.getPassengerBookingInfo(activity, "infos") != null) {
                fingerPrintManager?.showFingerprintDialogForActivity(
                    activity?.getSupportFragmentManager(),
                    1,
                    0,
                    activity?.getResources()?.getString(R.string.fingerprint_advert_decrypt)
                )
                fingerPrintManager?.decryptStoredData()
            }
        }
    }

    /**
     * Runs one non-silent refresh, with loading shown, the first time a logged-in user reaches
     * this screen. Writing false to first_refresh_logged afterwards keeps later resumes from
     * repeating it.
     */
    private fun isFirstOpen() {
        if (ProfileFragment.isLoggedIn() && context != null) {
            val isFirst: Boolean = PreferenceStore.getBoolean(
                context!!, "user_pref", "first_refresh_logged", true
            )
            if (isFirst) {
                val activity = activity as? HomeActivity
                activity?.showLoading()
                silentUpdate = false
                refreshMyFlights()
                trackAddMyFlightMillemiglia()
                PreferenceStore.putBoolean(
                    context!!,
                    "user_pref",
                    "first_refresh_logged",
                    false
                )
            }
        }
    }

    /**
     * Rebuilds the visible list from stored routes. It keeps routes whose last destination is less
     * than an hour in the past, groups them by PNR into itineraries, and decides between the list
     * and the empty view. If any route was dropped, the stored route list is cleared and the
     * surviving itineraries are added back.
     */
    fun refreshListMyFlight(){
        // If the recycler already exists, the old adapter is notified first; a fresh adapter
        // replaces it further down.
        if(recyclerView == null){
            recyclerView = mView?.findViewById(R.id.myflight_recycler_view)
        }else{
            myFlightAdapter?.notifyDataSetChanged()
        }
        val itineraries = ArrayList<Itinerary>()
        val routes = UserPreferences.getRouteList(activity)
        var expiredTrips = false
        for (route in routes) {
            val lastDestination = route.lastDestination
            // A route is still valid until one hour after its last destination's time. A missing
            // calendar counts as 0 and so as expired. For example, arrival at 10:00 keeps the
            // route visible until 11:00.
            if ((lastDestination.calendar?.timeInMillis?.plus(1000 * 60 * 60) ?: 0L) > System.currentTimeMillis()) {
                // Check if route already in existing trip, else create a new trip
                val itinerary = Itinerary()
                val routesList = ArrayList<Route>()
                routesList.add(route)
                itinerary.setRoutes(routesList)
                itinerary.setPnr(route.getPnr())
                itinerary.setPassengers(route.getPassengers())
                itinerary.setIsfrequentflyer(route.getIsfrequentflyer())
                itinerary.setStatus(route.getStatus())
                var check = false

                // Appends the route to the trip that already holds its PNR. A new trip is added
                // only when no PNR matched, so each PNR maps to at most one trip. For example,
                // routes A(X), B(X), C(Y) give two trips: X with A and B, and Y with C.
                for (trip in itineraries) {
                    if (trip.pnr == itinerary.pnr) {
                        itineraries[itineraries.indexOf(trip)].routes.add(itinerary.routes[0])
                        check = true
                    }
                }
                if (!check) {
                    itineraries.add(itinerary)
                }
            } else {
                // Scarto le tratte già passate
                expiredTrips = true
            }
        }
        // Clearing ROUTE_LIST and then calling MyFlightAdder for each remaining itinerary writes
        // back only the unexpired routes. The adapter below reads the list after this rewrite.
        if (expiredTrips) {
            // Rimozione tratte scadute
            UserPreferences.clearPreference(
                activity,
                UserPreferences.passengerBookingInfos,
                "ROUTE_LIST"
            )
            // Scaduti: aggiungo alla gestione i vecchi voli mancanti
            val myAdder = MyFlightAdder()
            // The final false argument is passed through to MyFlightAdder for every re-added
            // itinerary.
            for (itinerary in itineraries) {
                myAdder.addFlight(activity as HomeActivity?, activity,
                    itinerary.pnr, itinerary, false
                )
            }
        }

        // With no valid itinerary, the empty view is shown and the list is hidden.
        if (itineraries.isNotEmpty()) {
            vistaNoVoli?.setVisibility(View.GONE)
            recyclerView?.setVisibility(View.VISIBLE)
            // The adapter is built from the stored route list as it stands now (expired routes
            // dropped), not from the grouped itineraries. The click handlers look positions up
            // again in UserPreferences.getRouteList, so both lists must keep the same order.
            myFlightAdapter = MyFlightAdapter(UserPreferences.getRouteList(activity), this, requireContext())
            recyclerView?.setAdapter(myFlightAdapter)
            recyclerView?.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        } else {
            vistaNoVoli?.setVisibility(View.VISIBLE)
            recyclerView?.setVisibility(View.GONE)
        }
    }

    /**
     * Starts a PNR check-in for the clicked route using its first passenger's names. Any null
     * falls back to an empty string. Positions past the end of the stored list are ignored.
     */
    override fun onCheckinClick(action: View, position: Int) {
        val myFlightRouteList = UserPreferences.getRouteList(activity)
        if (position < myFlightRouteList.size) {
            val route = myFlightRouteList[position]
            val passenger = route?.getPassengers()?.first()
            NavigationController.instance.onToCheckin(
                CheckinSearchFragment.SearchTypes.PNR,
                route?.pnr ?: "",
                "",
                "",
                passenger?.firstname ?: "",
                passenger?.lastname ?: ""
            )
        }
    }

    // Opens the status of the route's current flight
    override fun onFlightStatusClick(action: View, position: Int) {
        val myFlightRouteList = UserPreferences.getRouteList(activity)
        val route = myFlightRouteList[position]
        // Drops the first two characters of the flight code, so "XY123" becomes "123". A missing
        // code gives an empty number, and a missing origin date gives an empty date string.
        val flightNumber = route?.currentFlight?.code?.substring(2)?:""
        val flightDate = route?.currentFlight?.origin?.calendar?.time
        val flightDateStr =
            if (flightDate != null)
                StatusSearchFragment.DATE_FORMAT.format(
                    flightDate
                )
            else
                ""
        NavigationController.instance.onToFlightStatus(
            flightNumber,
            flightDateStr
        )
    }

    /**
     * While the list is shown, the search button only sets up the form through inputMyFlight.
     * inputMyFlight then replaces this listener with the validating one.
     */
    private fun manageRicercaVolo() {
        val searchButton = mView?.findViewById<Button>(R.id.searchButton)
        if(provenienza == 1){
            searchButton?.setVisibility(View.GONE)
        } else {
            searchButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    inputMyFlight()
                }
            })
        }
    }

    /**
     * The add button switches to the search form and sets up its fields. It is hidden when
     * provenienza is 1.
     */
    private fun manageListMyFlight() {
        val searchButton = mView?.findViewById<View>(R.id.addMyFlight) as Button
        if(provenienza == 1){
            searchButton.setVisibility(View.GONE)
        } else {
            searchButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    vediAggiungiVolo()
                }
            })
        }
    }

    private fun vediAggiungiVolo(){
        enableRicercaVoli()
        inputMyFlight()
    }

    /**
     * A pull always forces a non-silent refresh. refreshMyFlights or the callbacks stop the
     * spinner, depending on login and the result.
     */
    private fun managePullToRefresh() {
        swipeRefresh = mView?.findViewById<View>(R.id.id_swiperefresh_addmyflight) as SwipeRefreshLayout

        swipeRefresh?.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                silentUpdate = false
                refreshMyFlights()
            }
        })
    }

    /**
     * Sends one search covering every stored non-frequent-flyer PNR, but only for logged-in users
     * while the list is shown. A signed-out user just has the spinner stopped. Results come back
     * through handleSearchMyFlightSuccess, handleSearchMyFlightFailure or onConnectionError.
     */
    private fun refreshMyFlights() {
        if (!ProfileFragment.isLoggedIn()) {
            swipeRefresh?.isRefreshing = false
        } else {
            // The home loading is shown only when the pull spinner is not already visible and
            // loading is not already on screen, which avoids showing two indicators.
            if (provenienza == 1) {
                if (swipeRefresh?.isRefreshing == false) {
                    if (!(activity as HomeActivity).isLoading()) {
                        (activity as HomeActivity).showLoading()
                    }
                }
            }
            // Verifico la tipologia di inserimento manuale
            if (!searchInputType) {
                // Verifico se è stata acquistata una tratta
                numeroAcquisti = UserPreferences.getRouteList(activity).size
                // Empties the accumulated responses so that this refresh's successes start a fresh
                // list.
                beanList?.clear()
                val flightListBuilder = SearchMyFlightBuilder()
                for (route in UserPreferences.getRouteList(activity)) {
                    // Frequent-flyer routes are left out of this request.
                    if (!route.getIsfrequentflyer()) {
                        var alreadyBooked = false
                        // Skips a PNR already present in the builder's ffbi list, so a booking
                        // with several routes is requested once, using its first passenger.
                        val ffbiList: List<SearchMyFlightFFBI> = flightListBuilder.ffbiList
                        for (ffbi in ffbiList) {
                            if (ffbi.getReservationCode() == route.getPnr()) {
                                alreadyBooked = true
                            }
                        }
                        if (!alreadyBooked) {
                            val firstname = route.getPassengers().get(0).getFirstname()
                            val lastname = route.getPassengers().get(0).getLastname()
                            flightListBuilder.addPassenger(
                                firstname,
                                lastname,
                                route.getPnr()
                            )
                        }
                    }
                }
                // A null third argument is passed here, the same as in callSearchMyFlight.
                val action: SearchMyFlightAction =
                    SearchMyFlightAction(getContext(), this, null)
                action.execute(
                    flightListBuilder.buildFlightList()
                )
            }
        }
    }

    /**
     * A network failure also hides the home loading.
     */
    override fun onConnectionError(err: Error) {
        val activity = activity
        (activity as? HomeActivity)?.hideLoading()

        // After a failed form search, the screen goes back to the list with a generic error. After
        // a failed background refresh, the spinner stops, and a toast appears only while the
        // fragment is visible.
        if (searchInputType) {
            enableListaVoli()
            Toast.makeText(
                activity?.getApplicationContext(),
                R.string.app_common_app_genericerror,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            swipeRefresh?.isRefreshing = false
            if(isVisible) {
                Toast.makeText(
                    activity,
                    R.string.text_aggiornamento_non_effettuato,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Passes the response to BaseCheckinActivity's launcher. The !! requires the fragment to still
     * be attached.
     */
    private fun addPushwooshTags(response : SearchMyFlightBO) {
        BaseCheckinActivity.launcher.launch(activity!!, response)
    }

    /**
     * Logs an OK add result and then takes one of three paths. The silent-add path handles
     * additions started from another activity. The form path merges the one result and redraws the
     * list. The background-refresh path accumulates results and lets MyFlightsRefresher refresh
     * them with this fragment as listener. Nothing but analytics runs on the non-silent paths once
     * the fragment has no activity.
     */
    override fun handleSearchMyFlightSuccess(bean: SearchMyFlightBO) {
        val map = AddMyFlightParams(bean, MyFlightStatus.OK).getParamsMap()
        AnalyticsManager.getInstance()
            .trackAction(activity, TrackingEvent.ACTION_ADD_MY_FLIGHT.label, map)
        // The silent-add flag outranks searchInputType, so a silent add is handled even while the
        // form is open.
        if(!bManualAdd){
            if(activity!=null) {
                if (searchInputType) {
                    enableListaVoli()
                    val refresher = MyFlightsRefresher(
                        activity?.getApplicationContext(),
                        activity as HomeActivity?,
                        bean,
                        silentUpdate
                    )
                    refresher.updateFlights(true)
                    refreshListMyFlight()
                } else {
                    // Builds up list of flights to refresh, adding new flight to current list
                    if (beanList == null)
                        // Created on the first success, because the field starts out null and
                        // refreshMyFlights only clears an existing list.
                        beanList = ArrayList()
                    beanList!!.add(bean)
                    // Receives every response gathered since the last refreshMyFlights, not just
                    // this one.
                    val refresher = MyFlightsRefresher(
                        activity?.getApplicationContext(),
                        activity as BaseActivity?,
                        this,
                        beanList,
                        silentUpdate
                    )
                    refresher.refresh()
                    swipeRefresh?.isRefreshing = false
                }
                // Runs for both the form path and the refresh path, then hides the home loading.
                addPushwooshTags(bean)
                val activity2 = activity as? HomeActivity
                activity2?.hideLoading()
            }
        }else{
            // The silent add keeps the stored flights and adds the found one to them, then redraws
            // the list and hides the loading that callSearchMyFlight showed on the passed activity
            // (home or check-in); later refreshes take the usual path again.
            bManualAdd = false
            val refresher = MyFlightsRefresher(
                activityStart?.applicationContext, null,
                bean, silentUpdate
            )
            refresher.updateFlights(false)
            refreshListMyFlight()
            (activityStart as? BaseActivity)?.hideLoading()
        }
    }

    /**
     * Logs a KO add result. When the fragment is attached, the home loading is hidden; a form
     * search additionally returns to the list, logs the server message and shows the error message
     * in a dialog.
     */
    override fun handleSearchMyFlightFailure(bean: SearchMyFlightBO) {
        val map = AddMyFlightParams(bean, MyFlightStatus.KO).getParamsMap()
        AnalyticsManager.getInstance()
            .trackAction(activity, TrackingEvent.ACTION_ADD_MY_FLIGHT.label, map)
        if (activity != null) {
            val activityHome = activity as HomeActivity
            activityHome.hideLoading()
            if (searchInputType) {
                enableListaVoli()
                AnalyticsTracker.getInstance().trackAddMyFlightResult(
                    context, true,
                    bean.getError().getServerMessage()
                )
                (activity as HomeActivity).showMessageDialog(
                    context,
                    bean.getError().getMessage()
                )
            } else {
                // For a background refresh, stopping the spinner is the only feedback.
                swipeRefresh?.isRefreshing = false
            }
        }
    }

    /**
     * Decrypted names fill the first and last name fields only while the form is shown. The PNR
     * field is left as it is.
     */
    override fun onActionDecryptSuccess(passengerInfosObj: PassengerInfosObj?) {
        if (passengerInfosObj != null) {
            if (searchInputType) {
                sTextFirstName?.setText(passengerInfosObj.name)
                sTextLastName?.setText(passengerInfosObj.surname)
            }
        }
    }

    override fun onActionFingerprintCancelled(dialogType: Int) {
        fingerPrintManager?.cancelAuthentication(dialogType)
    }

    override fun onActionEncryptSuccess() {}

    /**
     * Adds a booking from another screen without opening the form. It returns true only when
     * MyFlightsRefresher reports a new passenger and all three inputs are non-empty. The result is
     * handled by the silent-add branch of handleSearchMyFlightSuccess, which hides loading on the
     * activity passed here.
     */
    fun addPNRToMyFlightSilentMode(
        activity: Activity,
        sPnrInput: String,
        sFirstName: String,
        sLastName: String
    ): Boolean {
        // Stored before any check, so activityStart changes even when the call returns false.
        activityStart = activity
        if (MyFlightsRefresher.isNewPassenger(activity, sPnrInput, sFirstName, sLastName)) {
            if (sPnrInput.isNotEmpty() && sFirstName.isNotEmpty() && sLastName.isNotEmpty()) {
                trackAddMyFlightCheckin()
                callSearchMyFlight(activityStart!!, sPnrInput, sFirstName, sLastName)
                bManualAdd = true
                return true
            }
        }
        return false
    }

    private fun trackAddMyFlightCheckin() {
        val params =
            AddMyFlightParams(null, MyFlightStatus.UNKNOWN).getParamsMap()
        AnalyticsManager.getInstance()
            .trackAction(activity, TrackingEvent.ACTION_ADD_MY_FLIGHT_CHECKIN.label, params)
    }


    /* Gestione logica ricerca volo */
    private fun inputMyFlight() {
        val searchButton = mView?.findViewById<Button>(R.id.searchButton)

        sTextFirstName = mView?.findViewById(R.id.id_AMF_SearchNAME)
        sTextFirstName?.setTextInputLayout(mView?.findViewById<CustomTextInputLayout>(R.id.id_AMF_SearchNAME_layout))
        sTextLastName = mView?.findViewById(R.id.id_AMF_searchSURNAME)
        sTextLastName?.setTextInputLayout(mView?.findViewById<CustomTextInputLayout>(R.id.id_AMF_searchSURNAME_layout))
        sTextPnr = mView?.findViewById(R.id.id_AMF_SearchPNR)
        sTextPnr?.setTextInputLayout(mView?.findViewById<CustomTextInputLayout>(R.id.id_AMF_SearchPNR_layout))

        // The gray color is passed to MaxLengthTextWatcher, together with a limit of 6 characters
        // for the PNR.
        val defaultColor = getResources().getColor(R.color.gray)

        val pnrText = sTextPnr
        if (pnrText != null) {
            pnrText.addTextChangedListener(MaxLengthTextWatcher(pnrText, defaultColor, 6))
        }

        // Assigning filters replaces any earlier ones, so all three fields accept uppercase only.
        sTextFirstName?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        sTextLastName?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        sTextPnr?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())

        // Runs on every opening of the form, so earlier input never carries over.
        sTextFirstName?.clearText()
        sTextLastName?.clearText()
        sTextPnr?.clearText()

        // When focus changes, an empty field goes back to its cleared state; otherwise its left
        // drawable is shown.
        sTextFirstName?.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v:View?, hasFocus: Boolean){
                if(sTextFirstName?.text.toString().isEmpty()){
                    sTextFirstName?.clearText()
                }else{
                    sTextFirstName?.showLeftDrawable()
                }
            }
        })

        sTextLastName?.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v:View?, hasFocus: Boolean){
                if(sTextLastName?.text.toString().isEmpty()){
                    sTextLastName?.clearText()
                }else{
                    sTextLastName?.showLeftDrawable()
                }
            }
        })

        sTextPnr?.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v:View?, hasFocus: Boolean){
                val pnr = sTextPnr?.text.toString()
                // A PNR is kept only if it has 5 or 6 characters. "AB12" is cleared on focus
                // change, while "AB123" keeps its drawable.
                if(pnr.isEmpty() || pnr.length < 5 || pnr.length > 6){
                    sTextPnr?.clearText()
                }else{
                    sTextPnr?.showLeftDrawable()
                }
            }
        })

        // Checks all three fields before stopping, so every invalid field is marked in one press.
        // Error marks are cleared only when all of them pass.
        searchButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var errorState = false
                // The trim predicate removes spaces and control characters at both ends.
                val sFirstName = sTextFirstName?.text.toString().trim { it <= ' ' }
                val sLastName = sTextLastName?.text.toString().trim { it <= ' ' }
                val sPnrInput = sTextPnr?.text.toString().trim { it <= ' ' }
                if (sFirstName.isEmpty()) {
                    sTextFirstName?.setTextError(true)
                    sTextFirstName?.clearFocus()
                    errorState = true
                }
                if (sLastName.isEmpty()) {
                    sTextLastName?.setTextError(true)
                    sTextLastName?.clearFocus()
                    errorState = true
                }
                // Submission rejects a PNR shorter than 5 characters, matching the lower bound
                // used by the focus check.
                if (sPnrInput.isEmpty() || sPnrInput.length < 5) {
                    sTextPnr?.setTextError(true)
                    sTextPnr?.clearFocus()
                    errorState = true
                }
                if (!errorState) {
                    sTextPnr?.setTextError(false)
                    sTextLastName?.setTextError(false)
                    sTextFirstName?.setTextError(false)
                    callSearchMyFlight(activity as HomeActivity, sPnrInput, sFirstName, sLastName)
                    bManualAdd = false
                }else{
                    v.clearFocus()
                }
            }
        })
    }

    /**
     * Shows loading on a check-in or home activity, sends a single-passenger search and hides the
     * keyboard. The activity has to be one of those two types, or the cast fails.
     */
    fun callSearchMyFlight(activity: Activity,  sPnrInput: String, sFirstName: String, sLastName: String) {
        if (activity is BaseCheckinActivity){
            activity.showLoading()
        } else {
            (activity as HomeActivity?)!!.showLoading()
        }
        val flightListBuilder = SearchMyFlightBuilder()
        flightListBuilder.addPassenger(sFirstName, sLastName, sPnrInput)
        val action = SearchMyFlightAction(activity.applicationContext, this, null)
        val myFlightList = flightListBuilder.buildFlightList()
        // Flags the request as a manual addition made by the user
        myFlightList.setManualadd("true")
        // Every search started here runs with silentUpdate on, and the success branches pass that
        // value on to MyFlightsRefresher.
        silentUpdate = true
        action.execute(myFlightList)
        // The keyboard is hidden only if a view in the activity has focus.
        val view = activity.currentFocus
        if (view != null) {
            val imm: InputMethodManager = activity.getApplicationContext()?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    /**
     * Switches to the search form and marks the fragment as being in search mode. This also makes
     * refreshMyFlights send nothing until enableListaVoli runs.
     */
    private fun enableRicercaVoli() {
        AnalyticsManager.getInstance()
            .trackScreen(activity, TrackingEvent.SCREEN_ADD_FLIGHT.name)
        fingerPrintEnable()
        val layoutListaVoli = mView?.findViewById<ConstraintLayout>(R.id.layout_lista_voli)
        val layoutRicercaVoli = mView?.findViewById<ConstraintLayout>(R.id.layout_ricerca_voli)
        layoutListaVoli?.visibility = View.GONE
        layoutRicercaVoli?.visibility = View.VISIBLE
        // These fields are still null on the first opening, since inputMyFlight assigns them
        // afterwards and clears them itself.
        sTextFirstName?.setText("")
        sTextLastName?.setText("")
        sTextPnr?.setText("")
        searchInputType = true
    }

    /**
     * Shows the list layout and leaves search mode. Background refreshes can then run again, and
     * later callbacks take their list branches.
     */
    fun enableListaVoli() {
        AnalyticsManager.getInstance()
            .trackScreen(activity, TrackingEvent.SCREEN_MY_FLIGHT.name)
        val layoutListaVoli = mView?.findViewById<ConstraintLayout>(R.id.layout_lista_voli)
        val layoutRicercaVoli = mView?.findViewById<ConstraintLayout>(R.id.layout_ricerca_voli)
        layoutListaVoli?.visibility = View.VISIBLE
        layoutRicercaVoli?.visibility = View.GONE
        searchInputType = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns a new fragment with no arguments. Its settings come from the hosting activity's
         * intent, which init reads.
         */
        fun initialize(): MyFlightFragment {
            return MyFlightFragment()
        }
    }
}
