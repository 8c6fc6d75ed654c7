package com.quanevo.mobile.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.ActionSaveBoardingPassAllNew
import com.quanevo.mobile.action.newcheckin.delegate.ActionSaveBoardingPassAllDelegate
import com.quanevo.mobile.action.newcheckin.delegate.SaveBoardingPassListener
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.BoardingPass
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.SaveBoardingPassResponse
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPassAll.SaveBoardingPassAllRequest
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.Infant
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassRequest
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Boarding passes of the current check-in: asks the service for them, keeps them on the device
 * (BPUtils) and shares them as text.
 */
class BoardingPassUtils @JvmOverloads constructor(private val activity: Activity, private val listener: SaveBoardingPassListener? = null) {

    /** The share intent of the passes already saved for this passenger on the current flight, or null. */
    fun getActivity(passenger: com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger): Intent? {
        val helper = CheckInDataFlowHelper.getInstance() ?: return null
        val pnr = helper.getCurrPnr()?.number ?: return null
        val ids = sameTraveller(helper, passenger.passengerID).map { it.passengerID }
        val passes = BPUtils(activity).fetchNewVersionPasses()[pnr]?.values?.flatten()?.filter { it.passengerId in ids }
        return if (passes.isNullOrEmpty()) null else shareIntent(passes)
    }

    /** Asks for the passes of one passenger (by id) or, with no id, of every checked-in passenger of the flight. */
    fun saveBoardingPass(passengerId: String?) {
        val helper = CheckInDataFlowHelper.getInstance() ?: return
        val language = DateHelper.getLocaleLanguage(activity).language
        val items = ArrayList<SendBoardingPassRequest>()
        val traveller = sameTraveller(helper, passengerId)
        helper.getSegmentsFromCurrFlight()?.forEach { segment ->
            segment.passengers?.filter { if (passengerId.isNullOrEmpty()) it.checkInComplete == true else it in traveller }?.forEach {
                val withInfant = !it.infantFirstName.isNullOrBlank()
                items.add(SendBoardingPassRequest(helper.getCurrPnr().number, "", "", if (withInfant) Infant().apply {
                    infantFirstName = it.infantFirstName
                    infantLastName = it.infantLastName
                } else null, withInfant, segment.origin?.code, segment.destination?.code, segment.departureDate?.split("T")?.get(0),
                    it.nome, it.cognome, language, language, ""))
            }
        }
        val action = ActionSaveBoardingPassAllNew(activity, object : ActionSaveBoardingPassAllDelegate {
            override fun onBoardingPassSaved(response: SaveBoardingPassResponse?) {
                listener?.onBoardingPassSaved(response)
            }

            override fun onBoardingPassSaveFailed(message: String?) {
                listener?.onBoardingPassSaveFailed(message)
            }

            override fun onConnectionError(err: Error?) {
                listener?.onServiceError(err)
            }
        }, null)
        action.setJsonBody(ObjectMapper().writeValueAsString(SaveBoardingPassAllRequest(items)))
        action.executeDefault()
    }

    /** The passenger with this id on every segment of the current flight: each segment has its own ids, names are the same. */
    private fun sameTraveller(helper: CheckInDataFlowHelper, passengerId: String?) = helper.getPassengerFromCurrFlight(passengerId)?.let { p ->
        helper.getSegmentsFromCurrFlight().orEmpty().flatMap { it.passengers.orEmpty() }.filter { it.nome == p.nome && it.cognome == p.cognome }
    }.orEmpty()

    /** Keeps the answered passes on the device, then hands them to onSaved (onError when there are none). */
    fun saveBoardingPassLocally(response: SaveBoardingPassResponse?, onSaved: (List<BoardingPass>) -> Unit, onError: () -> Unit) {
        val passes = response?.boardingPasses
        if (passes.isNullOrEmpty()) return onError()
        passes.forEach { if (it.rawDate == null) it.rawDate = it.date }
        BPUtils(activity).savePasses(passes)
        onSaved(passes)
    }

    fun sharePasses(passes: List<BoardingPass>) {
        activity.startActivity(shareIntent(passes))
    }

    private fun shareIntent(passes: List<BoardingPass>): Intent {
        val locale = DateHelper.getLocaleLanguage(activity)
        val text = passes.joinToString("\n\n") {
            "${it.passengerName}\n${it.segment} ${it.getDepartureDate(locale)} ${it.getDepartureTime(locale)}\n${it.boardingPassRawCode}"
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.checkin_printresource_title) + " " + passes[0].pnr)
            .putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(send, activity.getString(R.string.checkin_printresource_title))
    }

    companion object {
        /** Whether boarding passes of this booking are saved on the device. */
        @JvmStatic
        fun containsPnr(context: Context?, pnr: String?): Boolean {
            if (context == null || pnr == null) return false
            val store = BPUtils(context)
            return store.fetchNewVersionPasses().containsKey(pnr) || store.fetchOldVersionPasses()?.any { it.pnr == pnr } == true
        }
    }
}
