/*
 * Wires click handlers onto the passenger-data screen's fields. Each handler reads its field's
 * requestCode and either passes a choice list, or a JSON code-to-description map, to the
 * subclass's openSelectionList, opens a date picker, or starts another activity for a result. The
 * subclass supplies the activity, flags, flight data, frequent-flyer data and country list. The
 * nested listeners read these properties at click time, not at bind time, so later changes are
 * seen. bindListeners must run after the activity's layout is set, since it looks up every view by
 * id.
 */
package com.quanevo.mobile.checkin.updatePax.controllers

import android.content.Intent
import android.util.Log
import android.view.View
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.updatePax.CheckinInfantDataActivity
import com.quanevo.mobile.checkin.updatePax.CheckinSelfCertificationActivity
import com.quanevo.mobile.checkin.updatePax.NewCheckinPaxDataActivity
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.model.quanevo.checkin.getFrequentFlyer.GetFrequentFlyerResponse
import com.quanevo.mobile.utils.DateUtils
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Date-picker handlers cast the controller to IDataPickerDelegate, so a subclass that doesn't
 * implement it gets a ClassCastException on those clicks, which the handlers catch and log.
 */
abstract class NewCheckinPaxDataController {
    abstract val activity: NewCheckinPaxDataActivity
    /**
     * Forwarded to the infant screen as the "filledBefore" extra.
     */
    abstract val filledBefore: Boolean

    /**
     * Nullable; when it or any step down to the first flight is null, the green-card picker is
     * given a null departure date.
     */
    protected abstract val dataFlowHelper: CheckInDataFlowHelper?
    protected abstract val frequentFlyerResponse: GetFrequentFlyerResponse?
    protected abstract val isPassportEnabled: Boolean
    protected abstract val isNationalIdEnabled: Boolean
    /**
     * Source of the country titles offered by the residence, destination, visa, issue and
     * nationality fields.
     */
    protected abstract val countryListHolder: CountryListHolder

    /**
     * Opens the selection list for the field with the given request code, either from
     * plain items or from a JSON map of code to description.
     */
    protected abstract fun openSelectionList(requestCode: Int, items: ArrayList<String>?, json: String?)

    /** Sets each field's listener on the activity's views. */
    fun bindListeners() {
        // The view comes from findViewById without a null check, so an id missing from the layout
        // fails at bind time, not at click time.
        fun bind(id: Int, listener: View.OnClickListener) = activity.findViewById<View>(id).setOnClickListener(listener)
        bind(R.id.tvGender, View.OnClickListener {
            // Male is always first and female second, so the selected position maps to gender in
            // that order.
            openSelectionList(activity.findViewById<InputTextView>(R.id.tvGender).requestCode, arrayListOf(
                activity.getString(R.string.fingerprint_settings_male), activity.getString(R.string.fingerprint_settings_female)), null)
        })
        bind(R.id.tvTravelDocType, TravelDocsClickListener(activity, this))
        bind(R.id.tvTravelDocIssue, TravelDocIssueClickListener(activity, this))
        bind(R.id.tvTravelDocValidity, TravelDocValidityClickListener(activity, this))
        bind(R.id.tvTravelDocNationality, TravelDocNationalityClickListener(activity, this))
        bind(R.id.tvResCountry, ResidenceDocsClickListener(activity, this, true))
        // Destination and visa country share this handler; each reads the requestCode of the view
        // it was bound to.
        fun bindCountries(id: Int) = bind(id, View.OnClickListener {
            openSelectionList(activity.findViewById<InputTextView>(id).requestCode, countryListHolder.countries.map { it.title } as ArrayList<String>, null)
        })
        bindCountries(R.id.tvDestCountry)
        bindCountries(R.id.tvVisaCountry)
        bind(R.id.tvVisaIssueDate, View.OnClickListener {
            try {
                // Passes 6 as the range argument, while the travel-document validity picker passes
                // 5.
                DateUtils.setDatePickerRange(6, activity, activity.findViewById<InputTextView>(R.id.tvVisaIssueDate), this as IDataPickerDelegate)
            } catch (e: Exception) {
                // localizedMessage may be null, so an empty message is logged instead; the click
                // then has no visible effect.
                Log.e(TAG, e.localizedMessage ?: "")
            }
        })
        bind(R.id.tvOther, OtherDocsClickListener(activity, this))
        bind(R.id.tvGreenExpirationDate, GreenCardClickListener(activity, this, true))
        bind(R.id.tvFFType, FrequentFlyerClickListener(activity, this))
        bind(R.id.go_to_self_certication_btn, SelfCertificationClickListener(activity, this))
        bind(R.id.infantView, InfantClickListener(activity, this))
    }

    /**
     * Opens a date picker that starts from the departure date of the current PNR's first flight.
     */
    class GreenCardClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController,
        private val greenCardEnabled: Boolean
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                // An empty flights list makes get(0) throw, and a null date goes on to
                // parseIsoDate; the catch below logs either failure.
                val departureDate = documentType.dataFlowHelper?.getCurrPnr()?.flights?.get(0)?.departureDate
                DateUtils.setDatePickerFromDate(
                    DateUtils.parseIsoDate(activity, departureDate),
                    5,
                    activity,
                    documentType.activity.findViewById<InputTextView>(R.id.tvGreenExpirationDate),
                    documentType as IDataPickerDelegate
                )
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage ?: "")
            }
        }
    }

    /**
     * Offers the same country titles as the other country fields, keyed by the residence field's
     * requestCode.
     */
    private class ResidenceDocsClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController,
        private val isEUEnabled: Boolean
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val requestCode = activity.findViewById<InputTextView>(R.id.tvResCountry).requestCode
            val countries = documentType.countryListHolder.countries.map { it.title } as ArrayList<String>
            documentType.openSelectionList(requestCode, countries, null)
        }
    }

    /**
     * Offers frequent-flyer programmes as a JSON map, not as a plain list.
     */
    private class FrequentFlyerClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        /**
         * For entries with codes X and Y, the map is {"X": X's description, "Y": Y's description};
         * toMap keeps first-seen order and, when a code repeats, the last description. If the
         * response or its list is null, Jackson serializes the null map as the text null.
         */
        override fun onClick(view: View) {
            val requestCode = activity.findViewById<InputTextView>(R.id.tvFFType).requestCode
            // A new mapper is built on each click; nothing is cached between clicks.
            val mapper = ObjectMapper()
            // code -> description, serialized for the selection list
            val map = documentType.frequentFlyerResponse?.frequentFlyer
                ?.map { it.code to it.description }
                ?.toMap()
            documentType.openSelectionList(requestCode, null, mapper.writeValueAsString(map))
        }
    }

    /**
     * The order is fixed (ESTA, visa, green card), so the selected position identifies the
     * document kind.
     */
    private class OtherDocsClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val requestCode = activity.findViewById<InputTextView>(R.id.tvOther).requestCode
            documentType.openSelectionList(
                requestCode,
                arrayListOf(
                    activity.resources.getString(R.string.check_in_new_pax_esta),
                    activity.resources.getString(R.string.check_in_new_pax_visa),
                    activity.resources.getString(R.string.check_in_new_pax_green_card)
                ),
                null
            )
        }
    }

    /**
     * Offers only the travel document types that the subclass enables.
     */
    private class TravelDocsClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Analytics are tracked before the list is built, so every click is tracked even when
            // no options follow.
            AnalyticsManager.getInstance().trackAction(
                activity,
                TrackingEvent.ACTION_ADD_DOCUMENTS.label,
                null
            )
            // Positions aren't fixed: with only the national ID enabled, index 0 is national ID,
            // and with both flags off the list is empty.
            val list = ArrayList<String>()
            if (documentType.isPassportEnabled) {
                list.add(activity.resources.getString(R.string.check_in_new_pax_typology_passport))
            }
            if (documentType.isNationalIdEnabled) {
                list.add(activity.resources.getString(R.string.check_in_new_pax_typology_national))
            }
            documentType.openSelectionList(
                activity.findViewById<InputTextView>(R.id.tvTravelDocType).requestCode,
                list,
                null
            )
        }
    }

    /**
     * Opens the validity date picker for the travel document, with range argument 5.
     */
    private class TravelDocValidityClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                DateUtils.setDatePickerRange(
                    5,
                    activity,
                    documentType.activity.findViewById<InputTextView>(R.id.tvTravelDocValidity),
                    documentType as IDataPickerDelegate
                )
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage ?: "")
            }
        }
    }

    /**
     * The issuing country is chosen from the full country list.
     */
    private class TravelDocIssueClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val requestCode = activity.findViewById<InputTextView>(R.id.tvTravelDocIssue).requestCode
            val countries = documentType.countryListHolder.countries.map { it.title } as ArrayList<String>
            documentType.openSelectionList(requestCode, countries, null)
        }
    }

    /**
     * Tracks a country-selection action, then offers the country list for nationality.
     */
    private class TravelDocNationalityClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            AnalyticsManager.getInstance().trackAction(
                activity,
                TrackingEvent.ACTION_COUNTRY_SELECTION.label,
                null
            )
            val requestCode = activity.findViewById<InputTextView>(R.id.tvTravelDocNationality).requestCode
            val countries = documentType.countryListHolder.countries.map { it.title } as ArrayList<String>
            documentType.openSelectionList(requestCode, countries, null)
        }
    }

    /**
     * Opens self-certification; the activity's result handling must match request code 549.
     */
    private class SelfCertificationClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // documentType.activity and activity are the same instance, because bindListeners
            // passes the controller's own activity.
            activity.startActivityForResult(
                Intent(documentType.activity, CheckinSelfCertificationActivity::class.java),
                549
            )
        }
    }

    /**
     * Opens infant data entry and tells it whether data was already filled in.
     */
    private class InfantClickListener(
        private val activity: NewCheckinPaxDataActivity,
        private val documentType: NewCheckinPaxDataController
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val intent = Intent(activity, CheckinInfantDataActivity::class.java)
            intent.putExtra("filledBefore", documentType.filledBefore)
            // Results return to the activity under request code 222.
            activity.startActivityForResult(intent, 222)
        }
    }

    companion object {
        /**
         * Shared log tag; the nested listeners can read it because it sits in the enclosing
         * class's companion.
         */
        private val TAG: String = NewCheckinPaxDataController::class.java.simpleName
    }
}
