/*
 * Runs the home screen, which shows either a card for the user's current route or a horizontal
 * list of special offers, and sets the profile image to match the login state. Each time the
 * fragment resumes or is shown again, updateData clears the offers, tries to get one location fix
 * through a Google API client, and then getOffers either reuses a search result cached in the
 * activity's preferences or sends a new search, with coordinates only when a fix arrived. Results
 * of the network actions come back through the listener callbacks, which cache and render offers,
 * open offer details or store login data. init runs from onCreateView before any resume, so the
 * views, the client and the location request exist before updateData uses them.
 */
package com.quanevo.mobile.home.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.action.LoginRequest
import com.quanevo.mobile.action.SpecialOffersDetailAction
import com.quanevo.mobile.action.SpecialOffersSearchAction
import com.quanevo.mobile.callbacks.LoginListener
import com.quanevo.mobile.callbacks.SpecialOfferDetailListener
import com.quanevo.mobile.callbacks.SpecialOfferSearchListener
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.booking.BookingActivity
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.home.activity.OffersDetailActivity
import com.quanevo.mobile.home.adapters.OffersAdapter
import com.quanevo.mobile.home.core.BaseFragment
import com.quanevo.mobile.home.core.NavigationController.ToolbarTypes
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Arrival
import com.quanevo.mobile.model.quanevo.login.LoginBI
import com.quanevo.mobile.model.quanevo.login.LoginBO
import com.quanevo.mobile.model.quanevo.specialoffers.OfferInPreferences
import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO
import com.quanevo.mobile.model.quanevo.specialoffers.search.Offer
import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBI
import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBO
import com.quanevo.mobile.specialOffer.SpecialOffersActivity
import com.quanevo.mobile.utils.CommonUtils
import com.quanevo.mobile.utils.DialogLauncher
import com.quanevo.mobile.utils.LoginPreferences
import com.quanevo.mobile.utils.UserPreferences
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.base.prefs.PreferenceStore
import app.session.holder.SessionManager
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.util.ArrayList
import java.util.Calendar

class HomeFragment :
    BaseFragment(),
    LoginListener,
    SpecialOfferDetailListener,
    SpecialOfferSearchListener,
    EasyPermissions.PermissionCallbacks,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    /**
     * Set in init from the inflated layout; every later use goes through a safe call, so calls
     * made before init change nothing on screen.
     */
    private var offersRecyclerView: RecyclerView? = null
    private var offersProgressBar: ProgressBar? = null
    /**
     * Assigned only when a current route exists and kept afterwards, so a later refresh without a
     * current route can remove that card from the container.
     */
    private var myFlightFragment: FlightCardFragment? = null
    private var offersAdapter: OffersAdapter? = null
    private var bookFlightButton: Button? = null
    /**
     * Built in init, or in updateData if still null; connect() leads to onConnected, which starts
     * location updates when the permissions are held.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Created only in init and only when Play services is available; startLocationUpdates falls
     * back to a search without coordinates if the request throws a NullPointerException.
     */
    private var mLocationRequest: LocationRequest? = null

    /**
     * hasPermissions needs every entry, so location-based offers need all four permissions here,
     * the calendar ones included; if any one is missing, the search is sent without coordinates.
     */
    private val locationPermissions =
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )

    private val calendarPermissions =
        arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createView(R.layout.fragment_new_home, ToolbarTypes.HOME)
        init(view)
        return view
    }

    override fun getTabName(): String {
        return getString(R.string.menu_home)
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    /**
     * Showing a hidden fragment does not call onResume, so the data is refreshed here too.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateData()
        }
    }

    override fun onResume() {
        super.onResume()
        updateData()
    }

    /**
     * Example: with all permissions, a connected client and a location available,
     * startLocationUpdates runs and onLocationChanged later calls getOffers with the fix; with the
     * client not yet connected, connect() is called and onConnected continues the same path.
     */
    private fun updateData() {
        offersAdapter?.clearOffers()
        offersProgressBar?.visibility = View.VISIBLE
        if (EasyPermissions.hasPermissions(requireContext(), *locationPermissions)) {
            if (mGoogleApiClient?.isConnected == true) {
                if (CommonUtils.isLocationAvailable(mGoogleApiClient)) {
                    startLocationUpdates()
                } else {
                    // The pair -1.0, -1.0 means "no coordinates"; getOffers then leaves latitude
                    // and longitude unset in the search.
                    getOffers(-1.0, -1.0)
                }
            } else {
                if (checkPlayServices()) {
                    // The client is still null when Play services was missing at init time.
                    if (mGoogleApiClient == null) {
                        buildGoogleApiClient()
                    }
                    mGoogleApiClient?.connect()
                }
            }
        } else {
            getOffers(-1.0, -1.0)
        }

        // Login and the route card are refreshed on every call, whichever location branch was
        // taken.
        manageLogin()
        addMyFlightFragment()
    }

    /**
     * With "remember" set and no active login, logs in again in the background using the stored
     * decrypted code and pin; the reply arrives in onLoginReceived, onLoginUpdated or
     * onServiceError, each of which hides the loading indicator shown here. Without "remember",
     * only the profile image is updated.
     */
    private fun manageLogin() {
        val isRemember = PreferenceStore.getBoolean(activity!!, "user_pref", "remember", false)
        if (isRemember) {
            if (ProfileFragment.isLoggedIn()) {
                setUserInfo(true)
            } else {
                (activity as? HomeActivity)?.showLoading()
                val loginBI = LoginBI()
                val mmCode = PreferenceStore.getDecryptedString(context!!, "user_pref", "mm_code", "", true)
                val pin = PreferenceStore.getDecryptedString(context!!, "user_pref", "pin", "", true)
                loginBI.code = mmCode
                loginBI.pin = pin
                loginBI.rememberMe = "true"

                // Cookies and the session's auth token are cleared before the request runs, so the
                // new login does not carry an earlier session.
                ProfileFragment.resetSessionCookies()
                val loginRequest = LoginRequest(activity, this, null)
                val session = SessionManager.getInstance().getSession()
                if (session != null) {
                    session.setCookieStore(null)
                    session.setAuthToken(null)
                }
                loginRequest.execute(loginBI)
            }
        } else {
            if (ProfileFragment.isLoggedIn()) {
                setUserInfo(true)
            } else {
                setUserInfo(false)
            }
        }
    }

    private fun init(view: View) {
        // Runs before the views below are looked up, so at this point only the fragment
        // transaction and the activity background take effect.
        addMyFlightFragment()
        bookFlightButton = view.findViewById(R.id.book_flight_button)
        offersRecyclerView = view.findViewById(R.id.offers_home_recycler)
        offersProgressBar = view.findViewById(R.id.offers_progress_bar)
        
        view.findViewById<Button>(R.id.book_flight_button).setOnClickListener {
            val intent = Intent(activity, BookingActivity::class.java)
            // The extra is the string "true", not a boolean.
            intent.putExtra("is_from_home", "true")
            startActivity(intent)
        }

        // Asks only when a location permission is missing and one of the two location permissions
        // has been permanently denied; a permission that was simply never granted is not requested
        // here.
        checkCalendarPermissions()
        if (checkPlayServices()) {
            buildGoogleApiClient()
            createLocationRequest()
        }
    }

    /**
     * Uses the first route flagged isCurrent. With such a route, a new card replaces the
     * container's content and the offers list and spinner are hidden; without one, any earlier
     * card is removed and the list is shown again. commitAllowingStateLoss lets the commit happen
     * after the activity state is saved, at the cost of that change being lost on restore.
     */
    private fun addMyFlightFragment() {
        var currentRoute: Route? = null
        val routeList = UserPreferences.getRouteList(activity)
        for (route in routeList) {
            if (route.isCurrent) {
                currentRoute = route
                break
            }
        }

        // Null when the fragment has no activity; then the container is left unchanged.
        val ft = activity?.supportFragmentManager?.beginTransaction()

        // flight details
        if (currentRoute != null) {
            myFlightFragment = FlightCardFragment()
            ft?.replace(R.id.myflights_container, myFlightFragment!!, FlightCardFragment.TAG)
            ft?.commitAllowingStateLoss()
            bookFlightButton?.setText(getString(R.string.prenota_nuovo_volo))
            offersRecyclerView?.visibility = android.view.View.GONE
            offersProgressBar?.visibility = android.view.View.GONE
        } else {
            // no flight yet
            // empty the container
            if (myFlightFragment != null) {
                if (ft != null) {
                    ft.remove(myFlightFragment!!)
                }
                if (ft != null) {
                    ft.commitAllowingStateLoss()
                }
            }
            offersRecyclerView?.visibility = android.view.View.VISIBLE
            // The spinner returns only while no offers are loaded; a missing adapter counts as
            // zero items.
            if ((offersRecyclerView?.adapter?.itemCount ?: 0) == 0) {
                offersProgressBar?.visibility = android.view.View.VISIBLE
            }
            bookFlightButton?.setText(getString(R.string.prenota_volo))
        }

        (activity as? HomeActivity)?.setHomeBackground()
    }

    private fun checkCalendarPermissions() {
        if (!EasyPermissions.hasPermissions(requireContext(), *locationPermissions)) {
            val perms: MutableList<String> = ArrayList<String>()
            // These two entries are the fine and coarse location permissions, the only ones
            // checked for permanent denial.
            perms.add(locationPermissions[0])
            perms.add(locationPermissions[1])

            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this, 0, *locationPermissions)
                        .setRationale(getString(R.string.rationale_gps_special_offers))
                        .setPositiveButtonText(R.string.dialog_permission_permanent_denied_ok_special_offers)
                        .setNegativeButtonText(R.string.dialog_permission_permanent_denied_cancel_special_offers)
                        .build()
                )
            }
        }
    }

    /**
     * Returns true only on SUCCESS. A resolvable error shows the Play services dialog with request
     * code 9000; any other error finishes the host activity. Both of those cases return false.
     */
    private fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(activity)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, 9000).show()
            } else {
                activity?.finish()
            }
            return false
        }
        return true
    }

    @Synchronized
    protected fun buildGoogleApiClient() {
        if (context != null) {
            mGoogleApiClient =
                GoogleApiClient.Builder(context as Context).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
        }
    }

    private fun createLocationRequest() {
        // Low-power priority with zero intervals asks for fixes as often as they come, but
        // onLocationChanged removes the updates after the first one.
        mLocationRequest =
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_LOW_POWER).setInterval(0)
                .setFastestInterval(0)
    }

    override fun onLocationChanged(location: Location) {
        // Exactly one search per request: the first fix triggers the search, and the updates are
        // removed right after.
        getOffers(location.latitude, location.longitude)
        stopLocationUpdates()
    }

    override fun onOfferSearchReceived(bean: SearchBO) {
        val offerInPreferences = OfferInPreferences()
        offerInPreferences.searchBO = bean
        val c = Calendar.getInstance()
        offerInPreferences.timestamp = c.timeInMillis
        // Saved before processOffers, which appends a placeholder offer to the same list, so the
        // cached JSON holds only the server's offers, with the time used by getOffers to judge
        // freshness.
        saveOfferToPreferences(offerInPreferences)
        processOffers(bean)
    }

    override fun onOfferSearchUpdated(bean: SearchBO) {
        // Only the spinner is hidden; the list, cleared by updateData, is left as it is.
        offersProgressBar?.visibility = View.GONE
    }

    /**
     * Result of an "internal" offer action from handleOfferAction: hides the loading indicator,
     * resets the saved offers position to 0, logs the departure and arrival cities with the source
     * "home", and opens the detail screen with the DetailBO under "detailBO".
     */
    override fun onOfferDetailReceived(bean: DetailBO) {
        (activity as? HomeActivity)?.hideLoading()
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences((activity as? HomeActivity)?.getApplicationContext())
        prefs.edit().putInt("POSITION_OFFERS", 0).apply()

        AnalyticsTracker.getInstance().trackSpecialOffersDetail(
            getContext(), bean.getOffer().getDeparture().getCity(),
            bean.getOffer().getArrival().getCity(), "home"
        )
        val intent = Intent(activity, OffersDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("detailBO", bean)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onOfferDetailUpdated(bean: DetailBO) {
        (activity as? HomeActivity)?.hideLoading()
        (activity as? HomeActivity)?.showMessageDialog(
          activity,
          bean.error.message
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Starts updates only when the client is already connected; otherwise onConnected does it
        // once the connection is made.
        if (EasyPermissions.hasPermissions(requireContext(), *locationPermissions)) {
            if (mGoogleApiClient?.isConnected == true) {
                startLocationUpdates()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Permanently denied permissions can only be changed in the system settings, so the
        // settings dialog is offered.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onConnected(bundle: Bundle?) {
        // requireContext throws when the fragment is detached, so the context is checked first.
        if (context != null) {
            if (EasyPermissions.hasPermissions(requireContext(), *locationPermissions)) {
                startLocationUpdates()
            }
        }
    }

    override fun onConnectionSuspended(i: Int) {}

    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    // save offer to preferences with timestamp
    private fun saveOfferToPreferences(offerInPreferences: OfferInPreferences) {
        // getPreferences uses a preferences file private to the host activity; with no activity,
        // nothing is saved.
        val sharedPref = activity?.getPreferences(Context.MODE_PRIVATE)
        var editor: SharedPreferences.Editor? = null
        if (sharedPref != null) {
            editor = sharedPref.edit()
        }
        val gson = Gson()
        val jsonOffer: String = gson.toJson(offerInPreferences)
        // Overwrites the single cached search, so only the latest result and its time are kept.
        editor?.putString("PREF_OFFER", jsonOffer)
        editor?.apply()
    }

    /**
     * Successful login: the .ASPXAUTH and .ASPXAUTH_EXT cookie values are stored only when the
     * session holds more than two cookies. The stored code, pin and remember flag are then handed
     * to LoginPreferences with the reply.
     */
    override fun onLoginReceived(bean: LoginBO) {
        val sessionManager = SessionManager.getInstance()
        val session = sessionManager.getSession()
        val cookieStore = session.getCookieStore()
        if (cookieStore.getCookies().size > 2) {
            for ((i, cookie) in cookieStore.getCookies().withIndex()) {
                if (cookie.name == ".ASPXAUTH") {
                    PreferenceStore.putString(activity!!, "user_pref", "cookie_aspxauth", cookie.value)
                } else if (cookie.name == ".ASPXAUTH_EXT") {
                    PreferenceStore.putString(activity!!, "user_pref", "cookie_aspxauth_ext", cookie.value)
                }
            }
        }

        // Null defaults here, unlike the empty-string defaults used in manageLogin and
        // onLoginUpdated.
        val mm_code = PreferenceStore.getDecryptedString(context!!, "user_pref", "mm_code", null, true)
        val pin = PreferenceStore.getDecryptedString(context!!, "user_pref", "pin", null, true)
        val rememberMe = PreferenceStore.getBoolean(context!!, "user_pref", "remember", false)
        LoginPreferences.saveLoginPreferences(activity, rememberMe, bean, mm_code, pin)

        setUserInfo(true)

        (activity as? HomeActivity)?.hideLoading()
    }

    /**
     * A reply counts as logged in only when it has a customer with a non-empty club; anything
     * else, null included, shows the logged-out image.
     */
    override fun onLoginUpdated(bo: LoginBO?) {
        val customer = bo?.customer
        (activity as? HomeActivity)?.hideLoading()

        if (customer == null || customer.club == null || customer.club.length <= 0) {
            setUserInfo(false)
        } else {
            val isRemember = PreferenceStore.getBoolean(context!!, "user_pref", "remember", false)
            // Credentials are passed on only when "remember" is set; otherwise empty strings are
            // saved.
            var mm_code = ""
            var pin = ""
            if (isRemember) {
                mm_code = PreferenceStore.getDecryptedString(context!!, "user_pref", "mm_code", "", true)
                pin = PreferenceStore.getDecryptedString(context!!, "user_pref", "pin", "", true)
            }
            LoginPreferences.saveLoginPreferences(activity, isRemember, bo, mm_code, pin)
            setUserInfo(true)
        }
    }

    /**
     * Shared error path for the login, offer search and offer detail actions: both the loading
     * indicator and the offers spinner are hidden before the message is shown.
     */
    override fun onServiceError(error: com.quanevo.mobile.model.quanevo.Error) {
        (activity as? HomeActivity)?.hideLoading()
        offersProgressBar?.visibility = View.GONE
        (activity as? HomeActivity)?.showMessageDialog(
          activity,
          error.message
        )
    }

    /**
     * Logged in: shows the image resource id stored under "image_action_bar", where 0 means none
     * was stored and the image is left as it is; a failure to set it is logged to Crashlytics.
     * Logged out: shows the default profile drawable. Without a view, nothing changes.
     */
    private fun setUserInfo(bLoggedIn: Boolean) {
        if (bLoggedIn) {
            val loginPreference_old: Int = PreferenceStore.getInt(activity as HomeActivity, "user_pref", "image_action_bar", 0)
            if (loginPreference_old != 0) {
                try {
                    var imageView: ImageView? = null
                    view?.let {
                        imageView = it.findViewById(R.id.ivProfile) as ImageView?
                    }
                    imageView?.setImageResource(loginPreference_old)
                } catch (ex: Exception) {
                    val errorString = "SetResourceFailed() - ResourceID : $loginPreference_old"
                    FirebaseCrashlytics.getInstance().log(errorString)
                }
            }
        } else {
            var imageView: ImageView? = null
            view?.let {
                imageView = it.findViewById(R.id.ivProfile) as ImageView?
            }
            imageView?.setImageResource(R.drawable.ic_menu_millemiglia_)
        }
    }

    /**
     * The search without coordinates runs when no location is available or the request throws a
     * NullPointerException; after a SecurityException, no search is started from here.
     */
    private fun startLocationUpdates() {
        if (CommonUtils.isLocationAvailable(mGoogleApiClient)) {
            try {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
                )
            } catch (e: NullPointerException) {
                getOffers(-1.0, -1.0)
            } catch (ignored: SecurityException) {
            }
        } else {
            getOffers(-1.0, -1.0)
        }
    }

    private fun stopLocationUpdates() {
        // Updates can only have been requested through a connected client, so nothing is removed
        // otherwise.
        if (mGoogleApiClient?.isConnected == true) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
        }
    }

    // making request or getting offer from preferences if available
    private fun getOffers(lati: Double, longi: Double) {
        // The cache is checked before the coordinates are used, so a fresh cached result is shown
        // even when a new fix was just obtained.
        val offers = getOfferFromPreferences()
        if (offers != null) {
            val timeStamp: Long? = offers.getTimestamp()
            val currentTime: Calendar = Calendar.getInstance()
            // Age in whole minutes. Example: cached at 10:00, now 13:59 gives 239, so the cached
            // result is shown; at 14:00 it gives 240 and a new search is sent.
            val duration: Long = (currentTime.timeInMillis - timeStamp!!) / (1000 * 60)
            if (duration < 240) {
                val offerSearch: SearchBO = offers.getSearchBO()
                processOffers(offerSearch)
                return
            }
        }

        // Without an activity, no search is sent and the spinner stays as it was.
        if (activity != null) {
            val offersSearchRequest = SpecialOffersSearchAction(activity, this, null)
            val searchBI = SearchBI()
            // At most three offers are asked for, passed as a string.
            searchBI.maxCount = "3"
            if (lati != -1.0 && longi != -1.0) {
                searchBI.latitude = lati.toString()
                searchBI.longitude = longi.toString()
            }
            offersSearchRequest.execute(searchBI)
        }
    }

    /**
     * Returns null when there is no activity or when nothing is stored under the key.
     */
    private fun getOfferFromPreferences(): OfferInPreferences? {
        val sharedPref = activity?.getPreferences(Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonOffer = sharedPref?.getString("PREF_OFFER", "")
        return if (jsonOffer?.isNotEmpty() == true) {
            gson.fromJson(jsonOffer, OfferInPreferences::class.java)
        } else {
            null
        }
    }

    private fun processOffers(bo: SearchBO) {
        // When the reply has a list, that same list gets the placeholder added, so processing the
        // same SearchBO twice would add it twice.
        val domesticOffers: MutableList<Offer> = bo.domesticOffers ?: ArrayList()

        // add offer to list used with last card titled "view other offers"
        val offer = Offer().apply {
            bestPrice = ""
            arrival = Arrival().apply {
                city = resources.getString(R.string.vedi_altre_offerte)
            }
        }
        // The placeholder has an empty best price and uses the "see other offers" text as its
        // arrival city, and it is the last card in the list.
        domesticOffers.add(offer)

        // A new adapter is built on every call and replaces the old one; tapping an offer goes to
        // handleOfferAction, and the last card resets the saved offers position before opening the
        // full offers screen.
        offersAdapter =
            OffersAdapter(getContext()!!, domesticOffers, onGetDetailClick = { offer -> handleOfferAction(offer) }, onShowMoreClick = {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                prefs.edit().putInt("POSITION_OFFERS", 0).apply()
                val intent = Intent(context, SpecialOffersActivity::class.java)
                startActivity(intent)
            })

        offersRecyclerView?.run {
            // The list scrolls horizontally.
            val flm = LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
            layoutManager = flm
            itemAnimator = DefaultItemAnimator()
            adapter = offersAdapter
        }

        offersProgressBar?.visibility = View.GONE
    }

    /**
     * The loading indicator is shown first. A "modal" offer shows its content in a dialog, and the
     * indicator is hidden in onActivityResult. An "internal" offer fetches details from its URL,
     * and the indicator is hidden in onOfferDetailReceived, onOfferDetailUpdated or
     * onServiceError.
     */
    private fun handleOfferAction(offer: Offer) {
        (activity as? HomeActivity)?.showLoading()

        // The type is matched in lower case. "webview" and any unknown type only hide the
        // loading indicator again.
        when (offer.offerAction.type.toLowerCase()) {
            "modal" -> {
                // The action content is passed through stripCdata before it is shown.
                val modalInfo = CommonUtils.stripCdata(offer.offerAction.content)
                DialogLauncher.showDialog(this, null, modalInfo, "dialog_mode_single_ok")
            }
            "internal" -> {
                val url = CommonUtils.stripCdata(offer.offerAction.content)
                val offersDetailRequest = SpecialOffersDetailAction(activity, this, url, null)
                offersDetailRequest.executeDefault()
            }
            else -> {
                (activity as? HomeActivity)?.hideLoading()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The modal offer's dialog (DialogLauncher's request 10001) closes on its OK, with the loading shown before it.
        if (requestCode == 10001) {
            (fragmentManager?.findFragmentByTag("dialog_fragment") as? DialogFragment)?.dismiss()
            (activity as? HomeActivity)?.hideLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The client is disconnected together with the view; the next onCreateView builds a new
        // client in init.
        mGoogleApiClient?.disconnect()
    }
}
