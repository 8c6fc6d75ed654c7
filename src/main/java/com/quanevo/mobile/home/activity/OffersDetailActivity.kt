/*
 * Shows a special offer's best prices one month at a time and turns the chosen price row into a
 * flight search for the booking screen. onCreate reads the DetailBO extra and the saved row index,
 * then checkServiceMessage binds views through findViewCached, builds the adapter filtered to the
 * first price's month, and wires the month arrows and the continue button. setupCrashlytics and
 * createBackStackListener move the shared Calendar `date` forward or back, between firstYearMonth
 * and the month after today, and refilter the list. The selection lives in position, sPosition and
 * rowSelected and is also saved to default shared preferences under "POSITION_OFFERS";
 * buildCercaVoliBean turns rowSelected into the booking extra.
 */
package com.quanevo.mobile.home.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.quanevo.mobile.BaseActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.booking.BookingActivity
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI
import com.quanevo.mobile.model.quanevo.specialoffers.detail.BestPrice
import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO
import com.quanevo.mobile.specialOffer.adapter.OffersDetailAdapter
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.DateUtils
import com.quanevo.mobile.utils.mylibrary.CustomTextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class OffersDetailActivity : BaseActivity() {

    /**
     * Offer read from the "detailBO" extra; while null, checkServiceMessage only shows the
     * no-offers label and disables the arrows.
     */
    private var detailBO: DetailBO? = null

    private var nextBox: View? = null
    /**
     * Price row the continue button books; cleared to null on every month change, so the button
     * does nothing until a row is picked again.
     */
    private var rowSelected: BestPrice? = null
    /**
     * Index into the adapter's current filtered list, not the full price list; reset to 0 whenever
     * the month changes.
     */
    private var position = 0

    private var detailsList: ListView? = null
    private var detailAdapter: OffersDetailAdapter? = null

    private var btnPrevMonth: ImageView? = null
    private var btnNextMonth: ImageView? = null
    private var btnContinua: Button? = null
    private var tvMonth: TextView? = null
    private var tvYear: TextView? = null
    private var locale: Locale? = null
    /**
     * Month currently shown; taken from the first best price's date and moved one month per arrow
     * tap.
     */
    private var date: Calendar? = null
    /**
     * First price's month as the integer year*100+month, read through the "yyyyMM" format; it is
     * the lower bound for going back.
     */
    private var firstYearMonth = 0
    private var noResult: TextView? = null
    /**
     * Created lazily by findViewCached and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var passengersText: CustomTextView? = null
    /**
     * Row to restore after layout; -1 means none, and month changes set it back to -1.
     */
    private var sPosition = -1
    private var arrowPrev: LinearLayout? = null

    /**
     * These counts are not reassigned in this class, so the label and the booking bean always get
     * 1 adult, 0 children, 0 infants.
     */
    private var numAdults = "1"
    private var numChilds = "0"
    private var numInfants = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.n_details_offers_layout)

        // Only a present extra is read; otherwise detailBO stays null.
        if (intent != null && intent.extras != null && intent.extras!!["detailBO"] != null)
            detailBO = intent.extras!!["detailBO"] as DetailBO

        // Defaults to 0 when no index has been stored yet.
        position = PreferenceManager.getDefaultSharedPreferences(this).getInt("POSITION_OFFERS", 0)

        locale = DateHelper.getLocaleLanguage(activity)

        // Must run before showSearchUpdate, which writes into passengersText that
        // checkServiceMessage looks up.
        checkServiceMessage()
        showSearchUpdate(numAdults, numChilds, numInfants)
    }

    public override fun onResume() {
        super.onResume()

        // Set in onResume, so the action bar is reapplied each time the screen returns to the
        // foreground; its listener just finishes the activity.
        setActionBarWithButtons(
                resources.getString(R.string.menu_special_offers),
                null,
                "",
                null,
                true,
                false,
                null,
                View.OnClickListener { view ->
                    finish()
                }
        )
    }

    /**
     * Binds every view, fills the route header from detailBO and prepares the month-filtered list,
     * the month arrows and the continue button.
     */
    private fun checkServiceMessage() {
        detailsList = findViewCached(R.id.lv_details_list) as ListView?

        val partenzaIata = findViewCached(R.id.partenza_iata_) as TextView
        val arrivoIata = findViewCached(R.id.arrivo_iata_) as TextView

        val partenzaCity = findViewCached(R.id.partenza_city) as TextView
        val arrivoCity = findViewCached(R.id.arrivo_city_) as TextView

        val title = findViewCached(R.id.tv_offer_detail_title) as TextView

        // Uses findViewById directly, so nextBox is not stored in the view cache.
        nextBox = findViewById(R.id.nextBox)

        btnContinua = findViewCached(R.id.btn_continua) as Button?
        noResult = findViewCached(R.id.no_result) as TextView?

        tvMonth = findViewCached(R.id.tv_month) as TextView?
        tvYear = findViewCached(R.id.tv_year) as TextView?

        btnNextMonth = findViewCached(R.id.iv_arrow_next) as ImageView?
        btnPrevMonth = findViewCached(R.id.iv_arrow_prev) as ImageView?

        val arrowNext = findViewCached(R.id.linear_arrow_next) as LinearLayout
        arrowPrev = findViewCached(R.id.linear_arrow_prev) as LinearLayout?
        btnPrevMonth?.isEnabled = false
        arrowPrev?.isEnabled = false

        // Tapping the passenger label only saves the current row index to preferences.
        passengersText = findViewCached(R.id.select_passengers) as CustomTextView?
        passengersText?.setOnClickListener { view ->
            PreferenceManager.getDefaultSharedPreferences(this@OffersDetailActivity).edit().putInt("POSITION_OFFERS", position).apply()
        }

        // The lambda's position parameter shadows the field, hence the qualified assignment;
        // isRemindersEnabled then highlights, saves and mirrors that index.
        detailsList?.setOnItemClickListener { parent, view, position, id ->
            btnContinua?.visibility = View.VISIBLE
            rowSelected = detailAdapter?.getPriceAt(position)
            this@OffersDetailActivity.position = position
            this@OffersDetailActivity.isRemindersEnabled()
        }

        if (detailBO != null) {
            if (detailBO!!.offer.bestPrices != null && !detailBO!!.offer.bestPrices.isEmpty()) {
                // Price dates must be yyyy-MM-dd; a ParseException is caught and skips creating
                // the adapter, so the list stays empty.
                val format = SimpleDateFormat("yyyy-MM-dd", locale)

                try {
                    date = Calendar.getInstance()
                    date!!.time = format.parse(detailBO!!.offer.bestPrices[0].date)

                    showInfoMessage(DateUtils.formatMonthName(this, date!!.time))

                    val format2 = SimpleDateFormat("yyyyMM", locale)
                    // Integer form makes month comparison numeric: year*100+month grows with time,
                    // and crossing into January still yields a larger number.
                    firstYearMonth = format2.format(date!!.time).toInt()
                    detailAdapter = OffersDetailAdapter(this, this, detailBO!!.offer.bestPrices, tvYear, detailBO!!.offer.bestPrice)
                    detailsList?.adapter = detailAdapter

                    val year = date!!.get(Calendar.YEAR)
                    val month = date!!.get(Calendar.MONTH)

                    tvYear?.text = year.toString()

                    // Calendar.MONTH is zero-based, so month index 2 is filtered as "3"; the
                    // filter gets the month number unpadded.
                    val monthString = (month + 1).toString()
                    detailAdapter?.getFilter()?.filter(monthString)

                    // Once the list is laid out, restore the previously selected row
                    detailsList?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        // Fires on every layout change; each time, after a 200 ms delay, a stored
                        // sPosition is reselected, shown via the continue button and scrolled to
                        // the top.
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            detailsList?.postDelayed(object : Runnable {
                                override fun run() {
                                    if (sPosition >= 0) {
                                        btnContinua?.visibility = View.VISIBLE
                                        rowSelected = detailAdapter?.getPriceAt(sPosition)
                                        this@OffersDetailActivity.position = sPosition
                                        detailsList?.smoothScrollToPositionFromTop(sPosition, 0)
                                    }
                                }
                            }, 200)
                        }
                    })
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            } else {
                // Same empty state as a missing detailBO: label shown and every arrow disabled.
                val lblNoOffers = findViewCached(R.id.label_no_offers) as TextView
                lblNoOffers.visibility = View.VISIBLE

                btnPrevMonth?.isEnabled = false
                arrowPrev?.isEnabled = false
                btnNextMonth?.isEnabled = false
                arrowNext.isEnabled = false
            }

            // Right arrow moves forward a month, left arrow back.
            arrowNext.setOnClickListener { view -> setupCrashlytics() }
            arrowPrev?.setOnClickListener { view -> createBackStackListener() }

            // Title joins arrival city, the "from" label, "EUR", the best price and the trailing
            // label, all upper-cased and separated by spaces.
            title.text = detailBO?.offer?.arrival?.city?.toUpperCase() + " " + resources.getString(R.string.detail_price_info_from).toUpperCase() +
                    " EUR " + detailBO?.offer?.bestPrice?.toUpperCase() + " " + resources.getString(R.string.calendar_a).toUpperCase()

            partenzaIata.text = detailBO?.offer?.departure?.code
            partenzaCity.text = detailBO?.offer?.departure?.city?.toUpperCase()

            arrivoIata.text = detailBO?.offer?.arrival?.code
            arrivoCity.text = detailBO?.offer?.arrival?.city?.toUpperCase()

            // With no row selected the tap does nothing; otherwise booking starts and this screen
            // finishes, so back does not return here.
            btnContinua?.setOnClickListener { view ->
                if (rowSelected != null) {
                    val intent = Intent(this@OffersDetailActivity, BookingActivity::class.java)
                    intent.putExtra("cercaVoli", buildCercaVoliBean(rowSelected) as Parcelable)
                    startActivity(intent)
                    finish()
                }
            }
        } else {
            val lblNoOffers = findViewCached(R.id.label_no_offers) as TextView
            lblNoOffers.visibility = View.VISIBLE

            btnPrevMonth?.isEnabled = false
            arrowPrev?.isEnabled = false
            btnNextMonth?.isEnabled = false
            arrowNext.isEnabled = false
        }
    }

    /**
     * Each count is parsed and added with its singular or plural label only if above zero; empty
     * or non-numeric values are skipped silently, and ", " separates only non-empty parts. With
     * the defaults the text is "1" plus the adult label.
     */
    private fun showSearchUpdate(numAdults: String, numChildren: String, numInfants: String) {
        var searchUpdateText = ""
        var numPassengers = 0

        if (numAdults != null && !numAdults.isEmpty()) {
            try {
                numPassengers = Integer.parseInt(numAdults)
                if (numPassengers > 0) {
                    searchUpdateText += numAdults + if (numPassengers == 1) resources.getString(R.string.adult) else resources.getString(R.string.adults)
                }
            } catch (e: Exception) {
            }

        }

        if (numChildren != null && !numChildren.isEmpty()) {
            try {
                numPassengers = Integer.parseInt(numChildren)
                if (numPassengers > 0) {
                    searchUpdateText += (if (!searchUpdateText.isEmpty()) ", " else "") + numChildren + if (numPassengers == 1)
                        resources.getString(R.string.children)
                    else
                        resources.getString(R.string.child)
                }
            } catch (e: Exception) {
            }

        }

        if (numInfants != null && !numInfants.isEmpty()) {
            try {
                numPassengers = Integer.parseInt(numInfants)
                if (numPassengers > 0) {
                    searchUpdateText += (if (!searchUpdateText.isEmpty()) ", " else "") + numInfants + if (numPassengers == 1) resources.getString(R.string.infant) else resources.getString(R.string.infants)
                }
            } catch (e: Exception) {
            }

        }

        passengersText?.setText(searchUpdateText)

    }

    /**
     * Shows the no-result label and hides nextBox; openStore does the reverse.
     */
    fun isPassengerFlag() {
        noResult?.visibility = View.VISIBLE
        nextBox?.visibility = View.GONE
    }

    fun openStore() {
        noResult?.visibility = View.GONE
        nextBox?.visibility = View.VISIBLE
    }

    /**
     * Does nothing when either the name or the month view is null.
     */
    private fun showInfoMessage(monthName: String?) {
        if (monthName != null && tvMonth != null) {
            tvMonth!!.text = monthName.toUpperCase()
        }
    }

    /**
     * Upper bound is the month after today's month, as year*100+month; the shown month advances
     * only while below it, and reaching it disables the next arrow image.
     */
    private fun setupCrashlytics() {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, 1)

        val format = SimpleDateFormat("yyyyMM", locale)
        val yearMonthUpper = format.format(cal.time).toInt()

        val format2 = SimpleDateFormat("yyyyMM", locale)
        val currentMonth = format2.format(date!!.time).toInt()

        if (date != null && currentMonth < yearMonthUpper) {
            // Row indices belong to the old month's filtered list, so the whole selection is
            // cleared.
            position = 0
            sPosition = -1
            rowSelected = null
            date!!.add(Calendar.MONTH, 1)

            // Refilters with the 1-based month of the new date, matching the initial filter in
            // checkServiceMessage.
            detailAdapter?.getFilter()?.filter((date!!.get(Calendar.MONTH) + 1).toString())

            val monthName = DateUtils.formatMonthName(this, date!!.time)
            showInfoMessage(monthName)

            val numYear = date!!.get(Calendar.YEAR).toString()
            tvYear?.text = numYear

            // Having moved forward, going back is possible again.
            btnPrevMonth?.isEnabled = true
            arrowPrev?.isEnabled = true

            val format3 = SimpleDateFormat("yyyyMM", locale)
            if (format3.format(date!!.time).toInt() == yearMonthUpper) {
                btnNextMonth?.isEnabled = false
            }
        }
    }

    /**
     * Mirror of setupCrashlytics: steps back only while above firstYearMonth, and on reaching it
     * disables both previous-arrow views.
     */
    private fun createBackStackListener() {
        val format2 = SimpleDateFormat("yyyyMM", locale)
        val currentMonth = format2.format(date!!.time).toInt()

        if (date != null && currentMonth > firstYearMonth) {
            position = 0
            sPosition = -1
            rowSelected = null
            date!!.add(Calendar.MONTH, -1)

            detailAdapter?.getFilter()?.filter((date!!.get(Calendar.MONTH) + 1).toString())

            val monthName = DateUtils.formatMonthName(this, date!!.time)
            showInfoMessage(monthName)

            val numYear = date!!.get(Calendar.YEAR).toString()
            tvYear?.text = numYear
            // Moving back always leaves room to go forward again.
            btnNextMonth?.isEnabled = true

            val format3 = SimpleDateFormat("yyyyMM", locale)
            if (format3.format(date!!.time).toInt() == firstYearMonth) {
                btnPrevMonth?.isEnabled = false
                arrowPrev?.isEnabled = false
            }
        }
    }

    /**
     * Sets the row restored by the layout listener in checkServiceMessage.
     */
    fun setSPosition(value: Int) {
        sPosition = value
    }

    /**
     * Returns sPosition, -1 when no row is stored.
     */
    fun showEmergencyWebsite(): Int {
        return sPosition
    }

    /**
     * Fills origin and destination codes, departure date, "Outbound" type and passenger counts,
     * with youth fixed at "0".
     */
    private fun buildCercaVoliBean(priceRow: BestPrice?): CercaVoliBI {
        val cercaVoliBI = CercaVoliBI()
        cercaVoliBI.setOrigin(detailBO?.offer?.departure?.code)
        cercaVoliBI.setDestination(detailBO?.offer?.arrival?.code)

        // The offer date comes as yyyy-MM-dd, the booking expects dd-MM-yyyy
        val data = if (priceRow != null && priceRow.date != null) priceRow.date!!.split("-".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray() else null

        // Anything other than exactly three parts leaves the departure date unset.
        if (data != null && data.size == 3)
            cercaVoliBI.setDepartureDate(data[2] + "-" + data[1] + "-" + data[0])

        cercaVoliBI.setType("Outbound")
        cercaVoliBI.setAdultPassengerNumber(numAdults)
        cercaVoliBI.setChildPassengerNumber(numChilds)
        cercaVoliBI.setInfantPassengerNumber(numInfants)
        cercaVoliBI.setYouthPassengerNumber("0")
        return cercaVoliBI
    }

    /**
     * Clears the adapter's highlight, selects position, saves it, redraws, then copies it into
     * sPosition so later layouts restore the same row.
     */
    private fun isRemindersEnabled() {
        detailAdapter?.resetSelection()
        detailAdapter?.selectItem(position)
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("POSITION_OFFERS", position).apply()
        detailAdapter?.notifyDataSetChanged()

        sPosition = position
    }

    override fun onPause() {
        super.onPause()
    }

    // Looks a view up once and keeps it by id
    fun findViewCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()

        var view: View? = viewCache!![id]
        // A cached null counts as missing, so lookups that failed are retried on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
