/*
 * Drives the check-in lookup screen. Three tabs choose between booking-code, ticket-number and
 * frequent-flyer searches, and each tab change reassigns selectedSearchType, whose observer
 * rebuilds the input fields from the per-tab values kept in inputs. The confirm button validates
 * the fields and tracks analytics. When fingerprint login is enabled, it may first encrypt and
 * store the entered names before search() sends the network action. search() copies the visible
 * fields into inputs, builds the matching action and header map, and stores the passenger details
 * in checkinResponseManager. The lifecycle callbacks register that manager with HomeActivityStore
 * on resume or show, and remove it on pause or hide.
 */
package com.quanevo.mobile.home.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.quanevo.mobile.R
import com.quanevo.mobile.action.BaseAction
import com.quanevo.mobile.action.newcheckin.DeleteInsuranceRequest2
import com.quanevo.mobile.action.newcheckin.SearchByFrequentFlyerAction
import com.quanevo.mobile.action.newcheckin.SearchByPnrAction
import com.quanevo.mobile.action.newcheckin.SearchByTicketAction
import com.quanevo.mobile.analytics.AAnalyticsManager
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.home.CheckinResponseManager
import com.quanevo.mobile.home.ContextProvider
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.home.activity.HomeActivityStore
import com.quanevo.mobile.home.core.BaseFragment
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceRequest
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.FingerprintManager
import com.quanevo.mobile.utils.PassengerInfoUtils
import com.quanevo.mobile.utils.UserPreferences
import app.branch.InputValidator
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.tabs.TabLayout
import com.quanevo.mobile.customviews.InputTextView
import java.util.regex.Pattern
import kotlin.properties.Delegates

/**
 * Acts as its own ContextProvider and fingerprint callback, so encryption and decryption results
 * come back through the onAction methods further down.
 */
class CheckinSearchFragment : BaseFragment(), ContextProvider, FingerprintManager.FingerprintCallback {

	/**
	 * Tab order in init matches this declaration (position 0 PNR, 1 TICKET, 2 MILLEMIGLIA), which
	 * onTabSelected, updateInputs and autofillData rely on.
	 */
	enum class SearchTypes {PNR, TICKET, MILLEMIGLIA}

	/**
	 * Delegates.observable calls toggleSearchMode on every assignment, even when the value does
	 * not change. init relies on this to lay out the PNR fields although PNR is already the
	 * initial value.
	 */
	private var selectedSearchType: SearchTypes by Delegates.observable(SearchTypes.PNR) { _, _, _ ->
		toggleSearchMode()
	}
	/**
	 * True only while autofillData switches tabs, so onTabUnselected does not overwrite the
	 * autofilled inputs with the old tab's field text.
	 */
	private var isThirdInputActive: Boolean = false
	/**
	 * Records whether the third field should be visible; showThirdInput uses it to skip a repeated
	 * slide-down animation.
	 */
	private var isThirdInputShown = true
	private var fingerPrintManager: FingerprintManager? = null
	/**
	 * Passenger info decrypted after checkShowDialog; executeSearchAction compares it with the
	 * typed names. Stays null until a decrypt succeeds.
	 */
	private var passengerInfosObjGlobal: PassengerInfosObj? = null

	/**
	 * search() loads this manager with the passenger details and the analytics name before the
	 * request is sent.
	 */
	private val checkinResponseManager = CheckinResponseManager()

	companion object {
		// Letters followed by digits: a flight number typed instead of a booking code
		private val pnrFlightNumberPattern: Pattern = Pattern.compile("^[a-zA-Z]+[0-9]+$")
	}

	/**
	 * Field values keyed by label. name and lastname are shared by all tabs, so a surname typed on
	 * one tab reappears on the others.
	 */
	private val inputs = HashMap<String, String>()

	/**
	 * Each getter looks the view up on every access and throws if the fragment has no view, so
	 * these may only be used while the view exists.
	 */
	private val tabLayout get() = view!!.findViewById<TabLayout>(R.id.tabLayout)
	private val btnConfirm get() = view!!.findViewById<View>(R.id.btnConfirm)
	private val tvFirstInput get() = view!!.findViewById<InputTextView>(R.id.tvFirstInput)
	private val tvSecondInput get() = view!!.findViewById<InputTextView>(R.id.tvSecondInput)
	private val tvThirdInput get() = view!!.findViewById<InputTextView>(R.id.tvThirdInput)

	override fun getTabName(): String = resources.getString(R.string.menu_checkin).toUpperCase()

	override fun getHomeActivity(): HomeActivity {
		return activity as HomeActivity
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return createView(R.layout.fragment_checkin_new_home, NavigationController.ToolbarTypes.NORMAL)

	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		init()
	}

	override fun onResume() {
		super.onResume()
		contextProviderCheck()
		listenersCheck()
	}

	private fun init() {
		fingerPrintManager = FingerprintManager(this, activity, this)
		tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(getString(R.string.check_in_new_search_tab_pnr))))
		tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(getString(R.string.check_in_new_search_tab_ticket))))
		tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(getString(R.string.check_in_new_search_tab_millemiglia))))
		tabLayout.addOnTabSelectedListener(tabSelectedListener)

		// The flight-number check runs on every tab, not only PNR. For example "AZ123" (letters
		// then digits) shows a message dialog instead of searching, while "X4Y7" does not match
		// and goes on to runSearch.
		btnConfirm.setOnClickListener {
			if (areInputsValid()) {
				if (pnrFlightNumberPattern.matcher(tvFirstInput.inputedValue).matches()) {
					getHomeActivity().showMessageDialog(activity, getString(R.string.check_in_new_search_pnr_flight_number))
				} else {
					runSearch()
				}
			} else {
				getHomeActivity().showMessageDialog(activity, getString(R.string.check_in_entry_error))
			}
		}

		// Logged-in users start on the frequent-flyer tab. Otherwise apply runs checkShowDialog
		// before the assignment, so the decrypt prompt opens and then the PNR layout is applied.
		selectedSearchType =
			if (ProfileFragment.isLoggedIn()) SearchTypes.MILLEMIGLIA else SearchTypes.PNR.apply{ checkShowDialog() }
	}

	/**
	 * Starts a search directly, bypassing validation, the flight-number check and the fingerprint
	 * flow. Selecting a tab fires onTabSelected only if that tab was not already selected. The
	 * explicit assignment below therefore guarantees the fields are rebuilt from the autofilled
	 * inputs, which search() then reads back through updateInputs.
	 */
	fun autofillData(searchType: SearchTypes, pnr: String, ticket: String, mille: String, name: String, lastname: String) {
		isThirdInputActive = true
		inputs["name"] = name
		inputs["lastname"] = lastname
		when (searchType) {
			SearchTypes.PNR -> {
				inputs["PNR"] = pnr
				tabLayout.getTabAt(0)?.select()
			}
			SearchTypes.TICKET -> {
				inputs["ticket number"] = ticket
				tabLayout.getTabAt(1)?.select()
			}
			SearchTypes.MILLEMIGLIA -> {
				inputs["millemiglia code"] = mille
				tabLayout.getTabAt(2)?.select()
			}
		}
		selectedSearchType = searchType
		isThirdInputActive = false
		search()
	}

	/**
	 * Layout differs by position: for 2 the second field holds the surname and name is left
	 * untouched. Positions outside 0..2 change nothing.
	 */
	private fun updateInputs(position: Int) {
		when (position) {
			0 -> {
				inputs["PNR"] = tvFirstInput.inputedValue
				inputs["name"] = tvSecondInput.inputedValue
				inputs["lastname"] = tvThirdInput.inputedValue
			}
			1 -> {
				inputs["ticket number"] = tvFirstInput.inputedValue
				inputs["name"] = tvSecondInput.inputedValue
				inputs["lastname"] = tvThirdInput.inputedValue
			}
			2 -> {
				inputs["millemiglia code"] = tvFirstInput.inputedValue
				inputs["lastname"] = tvSecondInput.inputedValue
			}
		}
	}

	private fun runSearch(){
		launchCheckinAction()
		executeSearchAction()
	}

	/**
	 * Sends a delete-insurance request for the PNR held by CheckInDataFlowHelper, serialized with
	 * Jackson as the JSON body. Language and market both get the locale's language code. Nothing
	 * happens without a context, and pnr stays null when no flow or current PNR exists.
	 */
	fun executeDeleteInsurance(){
		if(context != null){
			val action = DeleteInsuranceRequest2(
					context,
					HomeActivityStore.getDeleteInsuranceUrl(),
					null)

			val request = DeleteInsuranceRequest()

			val locale = DateHelper.getLocaleLanguage(context!!).language

			request.conversationID = ""

			request.language = locale
			request.market = locale

			request.pnr = CheckInDataFlowHelper.getInstance()?.getCurrPnr()?.number

			val objectMapper = ObjectMapper()
			val serialized = objectMapper.writeValueAsString(request)

			action.setJsonBody(serialized)
			action.execute(null)
		}
	}

	private fun launchCheckinAction() {
		when (selectedSearchType) {
            CheckinSearchFragment.SearchTypes.PNR -> AnalyticsManager.getInstance().trackAction(activity, TrackingEvent.ACTION_SEARCH_BY_PNR.label, null)
            CheckinSearchFragment.SearchTypes.TICKET ->  AnalyticsManager.getInstance().trackAction(activity, TrackingEvent.ACTION_SEARCH_BY_TICKET.label, null)
            CheckinSearchFragment.SearchTypes.MILLEMIGLIA -> AnalyticsManager.getInstance().trackAction(activity, TrackingEvent.ACTION_SEARCH_BY_FREQUENT_FLYER.label, null)
        }
	}

	/**
	 * Each search type has its own action class and endpoint; search() pairs the result with
	 * getActionMap, and both read the same selectedSearchType.
	 */
	private fun getSearchAction(): BaseAction {
		return when (selectedSearchType) {
			SearchTypes.PNR -> SearchByPnrAction(
				context,
				HomeActivityStore.getPnrSearchUrl(),
				null
			)
			SearchTypes.TICKET -> SearchByTicketAction(
				context,
				HomeActivityStore.getTicketSearchUrl(),
				null
			)
			SearchTypes.MILLEMIGLIA -> SearchByFrequentFlyerAction(
				context,
				HomeActivityStore.getFrequentFlyerSearchUrl(),
				null
			)
		}
	}

	/**
	 * Header order is fixed by linkedMapOf and missing values become empty strings. A PNR search
	 * yields FirstName, LastName, Pnr, language in that order. The frequent-flyer map has no first
	 * name and uses lowercase lastName. context!! throws if the fragment is detached.
	 */
	private fun getActionMap(): LinkedHashMap<String, String> {
		val language = DateHelper.getLocaleLanguage(context!!).language
		val existingName = inputs["name"] ?: ""
		val existingLastName = inputs["lastname"] ?: ""
		return when (selectedSearchType) {
			SearchTypes.PNR -> {
				val existingPnr = inputs["PNR"] ?: ""
				linkedMapOf(
					"FirstName" to existingName,
					"LastName" to existingLastName,
					"Pnr" to existingPnr,
					"language" to language
				)
			}

			SearchTypes.TICKET -> {
				val existingTicket = inputs["ticket number"] ?: ""
				linkedMapOf(
					"FirstName" to existingName,
					"LastName" to existingLastName,
					"Ticket" to existingTicket,
					"language" to language
				)
			}

			SearchTypes.MILLEMIGLIA -> {
				val existingFrequentFlyer = inputs["millemiglia code"] ?: ""
				linkedMapOf(
					"lastName" to existingLastName,
					"frequentFlyer" to existingFrequentFlyer,
					"language" to language
				)
			}
		}
	}

	private fun getActionAnalyticsName(): String {
		return when (selectedSearchType) {
			SearchTypes.PNR -> AAnalyticsManager.NEW_CHECKIN_SEARCH_TYPE_PNR
			SearchTypes.TICKET -> AAnalyticsManager.NEW_CHECKIN_SEARCH_TYPE_TICKET
			SearchTypes.MILLEMIGLIA -> AAnalyticsManager.NEW_CHECKIN_SEARCH_TYPE_FF
		}
	}

	/**
	 * Frequent-flyer searches have no first name. The null returned here becomes an empty string
	 * in fieldsMap and in the call to buildPassengerInfos.
	 */
	private fun getFirstName(): String? {
		return when (selectedSearchType) {
			CheckinSearchFragment.SearchTypes.PNR -> inputs["name"]
			CheckinSearchFragment.SearchTypes.TICKET -> inputs["name"]
			CheckinSearchFragment.SearchTypes.MILLEMIGLIA -> null
		}
	}

	private fun getLastName(): String? {
		return when (selectedSearchType) {
			CheckinSearchFragment.SearchTypes.PNR -> inputs["lastname"]
			CheckinSearchFragment.SearchTypes.TICKET -> inputs["lastname"]
			CheckinSearchFragment.SearchTypes.MILLEMIGLIA -> inputs["lastname"]
		}
	}

	/**
	 * Returned whatever the search type, so a ticket number typed earlier on the ticket tab still
	 * reaches checkinResponseManager during a PNR search.
	 */
	private fun getTicketNum(): String? {
		return inputs["ticket number"]
	}

	private fun getFrequentFlyer(): String? {
		return inputs["millemiglia code"]
	}

	/**
	 * Each setter clears all fields first and refills them from inputs, so current values must
	 * already be saved by updateInputs before the type changes.
	 */
	private fun toggleSearchMode() {
		when (selectedSearchType) {
			CheckinSearchFragment.SearchTypes.PNR -> setPnr()
			CheckinSearchFragment.SearchTypes.TICKET -> setTicket()
			CheckinSearchFragment.SearchTypes.MILLEMIGLIA -> setMillemiglia()
		}
	}

	/**
	 * Hides the third field and reuses the second for the surname. For a logged-in user the stored
	 * code and surname replace the inputs values, and errors are not cleared. Selecting tab 2 here
	 * re-enters once through onTabSelected if another tab was selected; the nested select finds
	 * tab 2 already selected, so it does not recurse again.
	 */
	private fun setMillemiglia() {

		AnalyticsManager.getInstance().trackAction(activity, TrackingEvent.ACTION_CHECKIN_FREQUENT_FLYER.label, null)

		resetAllInputs()
		hideThirdInput()
		tvFirstInput.requestFocus()
		tvFirstInput.setHint(
			getString(R.string.check_in_new_search_millemiglia_section_first_entry))
		tvSecondInput.setHint(getString(R.string.check_in_new_search_pnr_section_third_entry))
		tvFirstInput.setValidationType(InputValidator.ValidationType.V_FREQUENT_FLAYER)
		tvSecondInput.setValidationType(InputValidator.ValidationType.V_NOMINATIVE)
		if (ProfileFragment.isLoggedIn()) {
			tabLayout?.getTabAt(2)?.select()
			tvFirstInput.setInputedValue(UserPreferences.getMmCode(context))
			tvSecondInput.setInputedValue(UserPreferences.getCustomerLastName(context))
		} else {
			val existingMillemiglia = inputs["millemiglia code"] ?: ""
			val existingLastName = inputs["lastname"] ?: ""
			tvFirstInput.setInputedValue(existingMillemiglia)
			tvSecondInput.setInputedValue(existingLastName)
			removeAllErrors()
		}
	}

	/**
	 * Shows the third field and restores ticket number, name and surname from inputs, then clears
	 * errors left by the previous tab.
	 */
	private fun setTicket() {

		AnalyticsManager.getInstance().trackAction(activity, TrackingEvent.ACTION_CHECKIN_TICKET.label, null)

		resetAllInputs()
		showThirdInput()
		tvFirstInput.requestFocus()
		tvFirstInput.setHint(getString(R.string.check_in_new_search_ticket_section_first_entry))
		tvSecondInput.setHint(getString(R.string.check_in_new_search_ticket_section_second_entry))
		tvThirdInput.setHint(getString(R.string.check_in_new_search_ticket_section_third_entry))
		tvFirstInput.setValidationType(InputValidator.ValidationType.V_TICKET_NUMBER)
		tvSecondInput.setValidationType(InputValidator.ValidationType.V_NOMINATIVE)
		tvThirdInput.setValidationType(InputValidator.ValidationType.V_NOMINATIVE)
		val existingTicketNum = inputs["ticket number"] ?: ""
		val existingName = inputs["name"] ?: ""
		val existingLastName = inputs["lastname"] ?: ""
		tvFirstInput.setInputedValue(existingTicketNum)
		tvSecondInput.setInputedValue(existingName)
		tvThirdInput.setInputedValue(existingLastName)
		removeAllErrors()
	}

	/**
	 * Same steps as setTicket, but with PNR hints and validation and the stored PNR as the first
	 * value.
	 */
	private fun setPnr() {

		AnalyticsManager.getInstance().trackAction(activity, TrackingEvent.ACTION_CHECKIN_PNR.label, null)

		resetAllInputs()
		showThirdInput()
		tvFirstInput.requestFocus()
		tvFirstInput.setHint(getString(R.string.check_in_new_search_pnr_section_first_entry))
		tvSecondInput.setHint(getString(R.string.check_in_new_search_pnr_section_second_entry))
		tvThirdInput.setHint(getString(R.string.check_in_new_search_pnr_section_third_entry))
		tvFirstInput.setValidationType(InputValidator.ValidationType.V_PNR)
		tvSecondInput.setValidationType(InputValidator.ValidationType.V_NOMINATIVE)
		tvThirdInput.setValidationType(InputValidator.ValidationType.V_NOMINATIVE)
		val existingPnr = inputs["PNR"] ?: ""
		val existingName = inputs["name"] ?: ""
		val existingLastName = inputs["lastname"] ?: ""
		tvFirstInput.setInputedValue(existingPnr)
		tvSecondInput.setInputedValue(existingName)
		tvThirdInput.setInputedValue(existingLastName)
		removeAllErrors()
	}

	/**
	 * A field fails when its validator reports invalid or its text is empty. The third field
	 * counts only for PNR and ticket, because the frequent-flyer layout hides it.
	 */
	private fun areInputsValid(): Boolean {
		return when (selectedSearchType) {

			CheckinSearchFragment.SearchTypes.MILLEMIGLIA -> {

				if (!tvFirstInput.isValid || tvFirstInput.inputedValue.isEmpty()) {
					return false
				}
				if (!tvSecondInput.isValid || tvSecondInput.inputedValue.isEmpty()) {
					return false
				}
				true
			}

			else -> {

				if (!tvFirstInput.isValid || tvFirstInput.inputedValue.isEmpty()) {
					return false
				}
				if (!tvSecondInput.isValid || tvSecondInput.inputedValue.isEmpty()) {
					return false
				}
				if (!tvThirdInput.isValid || tvThirdInput.inputedValue.isEmpty()) {
					return false
				}
				true
			}
		}
	}

	/**
	 * There is no early return here, so it animates every time the frequent-flyer layout is
	 * applied. The field becomes GONE only when the slide-up ends, so the animation stays visible.
	 */
	private fun hideThirdInput() {
		isThirdInputShown = false
		val animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_input_view)
		animation.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {

			}

			override fun onAnimationEnd(animation: Animation) {
				tvThirdInput.visibility = View.GONE
			}

			override fun onAnimationRepeat(animation: Animation) {

			}
		})
		tvThirdInput.startAnimation(animation)
	}

	/**
	 * Visibility is set before the slide-down starts so the animation is drawn.
	 */
	private fun showThirdInput() {
		if (isThirdInputShown) return
		isThirdInputShown = true

		val animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_input_view)
		tvThirdInput.visibility = View.VISIBLE
		tvThirdInput.startAnimation(animation)
	}

	private fun removeAllErrors() {
		tvFirstInput.clearError()
		tvSecondInput.clearError()
		tvThirdInput.clearError()
	}

	private fun resetAllInputs() {
		tvFirstInput.setInputedValue("")
		tvSecondInput.setInputedValue("")
		tvThirdInput.setInputedValue("")
	}


	/**
	 * Inflated without a parent because TabLayout attaches the custom view. The text colour reuses
	 * the tab layout's colour list.
	 */
	@SuppressLint("InflateParams")
	private fun getTabView(title: String): TextView {
		val tabView = layoutInflater.inflate(R.layout.customview_tab, null) as TextView
		tabView.text = title
		tabView.setTextColor(tabLayout.tabTextColors)
		return tabView
	}

	/**
	 * Hiding disables and clears the store's context provider and detaches the manager from this
	 * fragment. Showing re-enables it, re-registers the manager and tracks the check-in screen.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (hidden) {
			HomeActivityStore.disableContextProvider()
		} else {
			HomeActivityStore.ensureContextProvider()
		}
		if (hidden) {
			HomeActivityStore.setContextProvider(null)
			checkinResponseManager.contextProvider = null
		} else {
			HomeActivityStore.setContextProvider(checkinResponseManager)
			checkinResponseManager.contextProvider = this
			AnalyticsManager.getInstance().trackScreen(activity, TrackingEvent.SCREEN_CHECKIN.label)
		}
	}

	/**
	 * Mirrors the hidden branch of onHiddenChanged and also hides the loading indicator that
	 * search() shows; onResume reattaches through contextProviderCheck and listenersCheck.
	 */
	override fun onPause() {
		super.onPause()
		HomeActivityStore.disableContextProvider()
		HomeActivityStore.setContextProvider(null)
		checkinResponseManager.contextProvider = null
		getHomeActivity().hideLoading()
	}

	/**
	 * TabLayout reports the old tab as unselected before the new one as selected. The old tab's
	 * fields are therefore saved into inputs before the new type's setter clears and refills them.
	 * Unknown positions fall back to PNR.
	 */
	private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

		override fun onTabSelected(tab: TabLayout.Tab?) {
			tab?.apply {
				selectedSearchType = when (position) {
					0 -> SearchTypes.PNR
					1 -> SearchTypes.TICKET
					2 -> SearchTypes.MILLEMIGLIA
					else -> SearchTypes.PNR
				}
			}

		}

		override fun onTabUnselected(tab: TabLayout.Tab?) {
			tab?.apply { if(!isThirdInputActive) updateInputs(position) }
		}

		override fun onTabReselected(tab: TabLayout.Tab?) {
		}
	}




	/**
	 * Registers the manager first, and calls ensureContextProvider only if the store still reports
	 * no provider set.
	 */
	private fun contextProviderCheck() {
		HomeActivityStore.setContextProvider(checkinResponseManager)
		if (!HomeActivityStore.contextProviderIsSet()) {
			HomeActivityStore.ensureContextProvider()
		}
	}

	/**
	 * Fills only a missing provider, leaving one that is already attached in place.
	 */
	private fun listenersCheck() {
		if (checkinResponseManager.contextProvider == null) {
			checkinResponseManager.contextProvider = this
		}
	}

	/**
	 * With fingerprint login enabled, the search runs at once or after an encryption prompt. With
	 * no stored "infos" record, the typed names are encrypted first. If either comparison finds
	 * the decrypted names differ from the typed ones, the merged data is re-encrypted first.
	 * Otherwise the search runs immediately. After a prompt, onActionEncryptSuccess or a type-1
	 * cancel starts the search.
	 */
	private fun executeSearchAction() {
		if (PassengerInfoUtils.isFingerprintLoginEnabled(activity)) {
			val diOrig = UserPreferences.getPassengerBookingInfo(activity, "infos")
			if (diOrig != null) {
				if (passengerInfosObjGlobal != null) {
					val diSaved: PassengerInfosObj? = passengerInfosObjGlobal
					val diCurrent = fieldsMap
					if (PassengerInfoUtils.isDifferent(diSaved, diCurrent)) {
						fingerPrintManager?.showFingerprintDialogWithManager(
							1,
							1,
							activity?.resources?.getString(R.string.fingerprint_advert_encrypt),
							activity?.supportFragmentManager
						)
						fingerPrintManager?.encryptAndStore(PassengerInfoUtils.fillPassengerInfo(diSaved, diCurrent))
					} else if (PassengerInfoUtils.isDifferentIgnoringCase(diSaved, diCurrent,true)) {
						fingerPrintManager?.showFingerprintDialogWithManager(
							1,
							1,
							activity?.resources?.getString(R.string.fingerprint_advert_encrypt),
							activity?.supportFragmentManager
						)
						fingerPrintManager?.encryptAndStore(PassengerInfoUtils.fillPassengerInfo(diSaved, diCurrent))
					} else {
						search()
					}
				} else {
					search()
				}
			} else {
				fingerPrintManager?.showFingerprintDialogWithManager(
					1,
					1,
					activity?.resources?.getString(R.string.fingerprint_advert_encrypt),
					activity?.supportFragmentManager
				)
				fingerPrintManager?.encryptAndStore(buildPassengerInfos(getFirstName() ?: "" , getLastName() ?: ""))
			}
		} else {
			search()
		}
	}

	/**
	 * Only first and last name are supplied; every other argument to toPassengerMap is null.
	 */
	private val fieldsMap: Map<String, String>
		get() = PassengerInfoUtils.toPassengerMap(getFirstName() ?: "", null, getLastName() ?: "", null, null, null, null, null, null, null, null, null, null, null, null, null, null)

	private fun buildPassengerInfos(name: String, surname: String): PassengerInfosObj {
		val tmp = PassengerInfosObj()
		tmp.name = name
		tmp.surname = surname
		return tmp
	}

	private fun logPassengerInfos(`object`: PassengerInfosObj?) {
		if (`object` == null) return
		val name = `object`.name
		val surname = `object`.surname
	}

	/**
	 * Keeps the decrypted info for the comparison in executeSearchAction. It passes "checkin" as
	 * the second argument of trackTouchId, while onActionEncryptSuccess passes it as the third.
	 */
	override fun onActionDecryptSuccess(passengerInfosObj: PassengerInfosObj?) {
		logPassengerInfos(passengerInfosObj)
		passengerInfosObjGlobal = passengerInfosObj
		AnalyticsTracker.getInstance().trackTouchId(
			context,
			"checkin",
			null,
			null
		)
	}

	/**
	 * Completes the path started in executeSearchAction, so the pending search runs once
	 * encryption succeeds.
	 */
	override fun onActionEncryptSuccess() {
		AnalyticsTracker.getInstance().trackTouchId(
			context,
			null,
			"checkin",
			null
		)
		search()
	}

	/**
	 * Only a cancel reported with type 1 continues to the search; any other type is ignored.
	 */
	override fun onActionFingerprintCancelled(dialogType: Int) {
		if (dialogType == 1) {
			search()
		}
	}

	/**
	 * Acts only while the fragment is visible and fingerprint login is enabled. If encrypted info
	 * is stored, it opens the prompt and starts decryption, whose result arrives in
	 * onActionDecryptSuccess. init creates fingerPrintManager before calling this.
	 */
	private fun checkShowDialog() {
		if (!this.isHidden && PassengerInfoUtils.isFingerprintLoginEnabled(activity)) {
			val diEnc: String? = UserPreferences.getPassengerBookingInfo(
				activity,
				"infos"
			)
			if (diEnc != null) {
				fingerPrintManager?.showFingerprintDialogWithManager(
					1,
					2,
					activity?.resources?.getString(R.string.fingerprint_advert_decrypt),
					activity?.supportFragmentManager
				)
				fingerPrintManager?.decryptStoredData()
			}
		}
	}

	/**
	 * Result code 0 is Activity.RESULT_CANCELED. A cancelled result that carries dialogType passes
	 * that type to cancelAuthentication.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == 0 && data != null && data.hasExtra("dialogType")) {
			val dialogType = data.getIntExtra("dialogType", -1)
			if (fingerPrintManager != null)
				fingerPrintManager?.cancelAuthentication(dialogType);
		}
	}

	/**
	 * Saves the visible fields into inputs before building the action and header map, so both
	 * reflect what is on screen. The manager receives name, surname, ticket, frequent-flyer code
	 * and analytics name before the request starts.
	 */
	private fun search() {
		contextProviderCheck()
		updateInputs(tabLayout.selectedTabPosition)
		getHomeActivity().showLoading()
		val  action = getSearchAction()
		val  actionMap = getActionMap()
		checkinResponseManager.name = getFirstName()
		checkinResponseManager.lastName = getLastName()
		checkinResponseManager.ticket = getTicketNum()
		checkinResponseManager.frequentFlyer = getFrequentFlyer()
		checkinResponseManager.actionName = getActionAnalyticsName()
		action.executeWithHeaders(null, actionMap)
	}
}
