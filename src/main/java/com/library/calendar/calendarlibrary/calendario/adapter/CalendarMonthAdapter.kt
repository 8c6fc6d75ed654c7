/*
 * Binds a vertical list of calendar months, one RecyclerView row per CalendarMonth, and turns taps
 * on day cells into range-selection state and listener callbacks. The adapter hands every
 * MonthViewHolder the same CalendarConfig2 and CalendarClickListener, so selection flags, the open
 * event or offer panel, and the week-of-year tracking all live in that one shared config and carry
 * over across rows. bindItems paints a grid of up to six week rows with seven cells each from the
 * month's DayCell list. onClick and onLongClick read the DayCell back from the view tags that
 * bindItems set, update the config, and report to the listener.
 */
package com.library.calendar.calendarlibrary.calendario.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.calendar.calendarlibrary.calendario.R
import com.library.calendar.calendarlibrary.calendario.interfaces.CalendarClickListener
import com.library.calendar.calendarlibrary.calendario.mapper.CalendarConfig2
import com.library.calendar.calendarlibrary.calendario.mapper.CalendarMonth
import com.library.calendar.calendarlibrary.calendario.mapper.DataObject.DataComparison.CompareValue
import com.library.calendar.calendarlibrary.calendario.mapper.DayCell
import com.library.calendar.calendarlibrary.calendario.mapper.Event
import com.library.calendar.calendarlibrary.calendario.mapper.Offer2
import com.library.calendar.setup.CalendarUtility.Factory.CellEnableType

/**
 * ds is read by position and never changed here; annoCell is an external TextView that every bound
 * row can overwrite with a year when annotations are enabled.
 */
class CalendarMonthAdapter(private val ds: java.util.ArrayList<CalendarMonth>, private val configCalendar: CalendarConfig2, private val onCalendarClickListner: CalendarClickListener, private val annoCell: TextView) :
    RecyclerView.Adapter<CalendarMonthAdapter.MonthViewHolder>() {

    /**
     * The darkMode flag is read with !!, so a null value throws here. The bordered background is
     * only applied in light mode; in dark mode the inflated layout's own background stays.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_mese, parent, false)
        if(!configCalendar.positionSelection.darkMode!!){
            v.setBackgroundResource(R.drawable.all_border_month)
        }

        return MonthViewHolder(v)
    }

    /**
     * Every holder gets the same config and listener instances, so a selection made in one month
     * is visible to all the others when they rebind.
     */
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val item = ds[position]
        holder.bindItems(item, configCalendar, onCalendarClickListner, annoCell)
    }

    override fun getItemCount(): Int {
        return ds.size
    }


    /**
     * One holder serves one month row and is both the click and long-click listener for its day
     * cells. The lateinit fields are set in bindItems, so a click that reaches a holder before its
     * first bind throws UninitializedPropertyAccessException.
     */
    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

        private lateinit var config:CalendarConfig2
        private lateinit var clickListener:CalendarClickListener

        /**
         * Tapping a plain day advances the two-flag range state in config and reports it. Tapping
         * a week-of-year cell only forwards its day through onDayClick.
         */
        override fun onClick(v: View?) {
            var giorno: DayCell? = null
            var settimana:Boolean=false
            try
            {
                // Day cells carry their DayCell as the plain tag. Casting a null or foreign tag to
                // the non-null DayCell throws, and the catch below then tries the keyed tag.
                giorno = v?.tag as DayCell
            }
            catch (ex:Exception){
                // Week-of-year cell: the day is stored under a keyed tag
                try
                {
                    // The keyed tag is set only on the week-of-year TextView in bindItems. If this
                    // cast also fails, giorno stays null and the tap is ignored.
                    giorno = v?.getTag(R.string.id_week_day) as DayCell
                    settimana=true
                }
                catch (ex:Exception){

                }
            }

            if (giorno != null) {
                if(!settimana){
                    // If an end-side date is already stored in dayOfWeekDisabledDataEnd, end is
                    // forced true before the state steps below run.
                    if (!config.dayOfWeekDisabledDataEnd!!.isEmpty()) {
                        config.end = true
                    }

                    // Disabled cells skip selection and the listener, but open panels below are
                    // still closed.
                    if (giorno!!.enabled == CellEnableType.ENABLE) {

                        // In single-selection mode both flags are cleared, so each tap is reported
                        // as a fresh single pick.
                        if (config.positionSelection.singleSelection!!) {

                            config.end = false
                            config.endSelection = false
                        } else {

                            // Range mode cycles through three states (end, endSelection). Trace:
                            // (false,false) → first tap gives (true,false) → second tap gives
                            // (true,true) → third tap resets to (false,false) and then sets
                            // (true,false), starting a new range.
                            if (config.end) {

                                if (config.endSelection!!) {

                                    config.end = false
                                    config.endSelection = false

                                }
                            }
                            if (!config.end && !config.endSelection!!) {

                                config.end = true

                            } else if (config.end) {

                                if (!config.endSelection!!) {
                                    config.endSelection = true

                                }
                            }
                        }

                        // When the stored end-side date compares GREAT against the tapped date,
                        // endSelection is cleared, so this tap is reported as not completing a
                        // range.
                        if (config.dayOfWeekDisabledDataEnd!!.compare(giorno.dataObject) == CompareValue.GREAT) {
                            config.endSelection = false
                        }

                        // The listener gets the final flags after all the adjustments above. The
                        // actual dates and cell states come from the listener side, because this
                        // method only changes flags.
                        clickListener.onDaySelected(giorno!!, config.end, config.endSelection)
                    }


                    // Any open event or offer panel is hidden and forgotten, so a normal tap
                    // closes it. Clearing view and data also stops bindItems from reopening it on
                    // the next rebind.
                    if (config.viewListEvent.view != null) {
                        config.viewListEvent.view?.visibility = View.GONE
                        config.viewListEvent.view = null
                        config.viewListEvent.data = null
                    }

                    if (config.viewListOffer.view != null) {
                        config.viewListOffer.view?.visibility = View.GONE
                        config.viewListOffer.view = null
                        config.viewListOffer.data = null
                    }
                }
                else {
                    clickListener.onDayClick(giorno)
                }
            }

        }

        /**
         * Long click is only attached to day TextViews whose tag was set first in bindItems, so
         * the cast here relies on that order. Returning true consumes the gesture, so onClick is
         * not also delivered for the same press.
         */
        override fun onLongClick(v: View?): Boolean {
            val giorno = v?.tag as DayCell
            // onEvents is reported even before any panel logic and regardless of whether eventPos
            // is empty.
            clickListener.onEvents(giorno.eventPos)

            // Closes whichever panel is currently open, in this or another month, so that at most
            // one event panel and one offer panel stay tracked in config.
            if (config.viewListEvent.view != null) {
                config.viewListEvent.view?.visibility = View.GONE
                config.viewListEvent.view = null
                config.viewListEvent.data = null
            }
            if (config.viewListOffer.view != null) {
                config.viewListOffer.view?.visibility = View.GONE
                config.viewListOffer.view = null
                config.viewListOffer.data = null
            }

            // The panel is the row-level container stored on the DayCell during bind. Recording
            // its view and date in config lets bindItems find the same date again after recycling
            // and re-show it.
            if (giorno.eventPos.size > 0) {

                giorno.viewEvent?.visibility = View.VISIBLE

                config.viewListEvent.view = giorno.viewEvent
                config.viewListEvent.data = giorno.dataObject

                // The panel header shows only the first event's title; the full list goes into the
                // nested RecyclerView below.
                giorno.viewEvent?.findViewById<TextView>(R.id.data_evento)?.text = (giorno.eventPos[0] as Event).info.title
                addEventList(giorno)
            }

            // Offer panels need hideOffers false and showOffers true. With hideOffers true,
            // bindItems shows offer descriptions inline in the day label instead.
            if(!config.positionSelection.hideOffers!!) {
                if (config.positionSelection.showOffers!! && giorno.offerPos.size > 0) {

                    giorno.viewOffer?.visibility = View.VISIBLE

                    config.viewListOffer.view = giorno.viewOffer
                    config.viewListOffer.data = giorno.dataObject
                    // The localized template has placeholders "#1" and "#2", replaced with the
                    // day's short timestamp and the first configured offer label. offerLabels!![0]
                    // throws if the list is null or empty.
                    var textOff = v!!.resources.getString (R.string.offerte_del_giorno)
                    var tempOff = textOff.replace("#1",giorno.dataObject.shortTimeStamp)
                    tempOff = tempOff.replace("#2",config.positionSelection.offerLabels!![0].text)
                    giorno.viewOffer?.findViewById<TextView>(R.id.data_offerta)?.text =tempOff

                    addOfferList(giorno)

                }
            }

            return true
        }

        /**
         * Builds a new adapter on every long click, so the list always reflects the DayCell's
         * current eventPos. The verticalEvents flag picks the LinearLayoutManager orientation.
         */
        private fun addEventList(giorno: DayCell) {
            val eventi: java.util.ArrayList<Event> = giorno.eventPos
            val adapter = EventListAdapter(eventi)
            val recyclerView: RecyclerView = giorno.viewEvent!!.findViewById<RecyclerView>(R.id.rw_elenco_eventi)
            recyclerView.setHasFixedSize(true)
            val orientation: Int = if (config.positionSelection.verticalEvents!!) {
                LinearLayoutManager.VERTICAL
            } else {
                LinearLayoutManager.HORIZONTAL
            }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context!!, orientation, false)
            recyclerView.adapter = adapter

        }

        /**
         * Mirrors addEventList for offers and reuses the verticalEvents flag for orientation, so
         * events and offers scroll in the same direction.
         */
        private fun addOfferList(giorno: DayCell) {
            val eventi: java.util.ArrayList<Offer2> = giorno.offerPos
            val adapter = OfferListAdapter(eventi)
            val recyclerView: RecyclerView = giorno.viewOffer!!.findViewById<RecyclerView>(R.id.rw_elenco_offerte)
            recyclerView.setHasFixedSize(true)
            val orientation: Int = if (config.positionSelection.verticalEvents!!) {
                LinearLayoutManager.VERTICAL
            } else {
                LinearLayoutManager.HORIZONTAL
            }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context!!, orientation, false)
            recyclerView.adapter = adapter

        }


        /**
         * Repaints the whole month grid. The header is painted first, then config and listener are
         * stored for the click handlers. Next all six week rows are cleared, and then days are
         * walked in row-major order, seven per row, restyling every cell from scratch because the
         * views are recycled.
         */
        fun bindItems(objItem: CalendarMonth, configCalendar: CalendarConfig2, onCalendarClickListner: CalendarClickListener,annoSet: TextView) {

            itemView.findViewById<TextView>(R.id.tv_mese).text = objItem.title
            itemView.findViewById<TextView>(R.id.tv_mese).setBackgroundColor(configCalendar.positionSelection!!.colors!!.monthBackground())
            // In dark mode the month title text is fixed to black and the configured
            // monthTextColor is ignored.
            if(configCalendar.positionSelection.darkMode!!) {
                itemView.findViewById<TextView>(R.id.tv_mese).setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            }
            else{
                itemView.findViewById<TextView>(R.id.tv_mese).setTextColor(configCalendar.positionSelection!!.colors!!.monthTextColor())
            }
            // Setup Normal
            config = configCalendar
            clickListener = onCalendarClickListner

            // Annotazione
            if(configCalendar.positionSelection.showAnnotation!!){
                // Index 15 is the third row, second column of the 7-wide grid. Its year is written
                // to the shared annotation view, so the most recently bound month wins. This
                // throws if days has fewer than 16 entries.
                val dayCurr = objItem.days[15] as DayCell
                annoSet.text = dayCurr.dataObject.year.toString()
            }

            // Clearing first hides all six rows. Rows not reached by the loop stay hidden; for
            // example, a 35-cell month makes five rows, so settimana_6 remains GONE.
            clearWeeks()

            // progressivo is the running index into days, equal to (settimana - 1) * 7 +
            // giornoSett - 1. For example, row 2, column 3 reads days[9].
            var progressivo = 0

            // First row


            var settimanaRIga = itemView.findViewById<View>(R.id.settimana_1)
            // These hold the views of the current column. They are reassigned at the top of every
            // inner iteration and are null only if the layout lacks an id.
            var textDayWeek : TextView?= null
            var linDayWeek : View?= null
            var linDayWeekRight : View?= null
            var linDayWeekImg : ImageView?= null
            var linDayWeekLabel : TextView?= null

            // Event
            var tvEvento : View?= null
            // Offer
            var tvOfferta : View?= null

            // Integer division drops any trailing cells that do not fill a whole week, and the row
            // ids exist only for weeks 1 to 6.
            for (settimana in 1..objItem.days.size / 7) {

                for (giornoSett in 1..7) {

                    // Settings generali settimana
                    when(giornoSett) {
                        // Column 1 also selects and shows the row view for this week, so the later
                        // columns reuse the settimanaRIga found here.
                        1 -> {
                            when(settimana) {
                                1 -> settimanaRIga  = itemView.findViewById(R.id.settimana_1)
                                2 -> settimanaRIga  = itemView.findViewById(R.id.settimana_2)
                                3 -> settimanaRIga  = itemView.findViewById(R.id.settimana_3)
                                4 -> settimanaRIga  = itemView.findViewById(R.id.settimana_4)
                                5 -> settimanaRIga  = itemView.findViewById(R.id.settimana_5)
                                6 -> settimanaRIga  = itemView.findViewById(R.id.settimana_6)
                            }
                            settimanaRIga.visibility = View.VISIBLE
                            textDayWeek = settimanaRIga.findViewById(R.id.tv_1)
                            linDayWeek = settimanaRIga.findViewById(R.id.tv_1_ll_h_l)
                            linDayWeekRight = settimanaRIga.findViewById(R.id.tv_1_ll_h_r)
                            linDayWeekLabel = settimanaRIga.findViewById(R.id.tv_1_t)
                            linDayWeekImg = settimanaRIga.findViewById(R.id.img1)

                            tvEvento = settimanaRIga.findViewById(R.id.ev_1_t)
                            tvOfferta = settimanaRIga.findViewById(R.id.of_1_t)

                        }
                        2 -> {
                            textDayWeek = settimanaRIga.findViewById(R.id.tv_2)
                            linDayWeek = settimanaRIga.findViewById(R.id.tv_2_ll_h_l)
                            linDayWeekRight = settimanaRIga.findViewById(R.id.tv_2_ll_h_r)
                            linDayWeekLabel = settimanaRIga.findViewById(R.id.tv_2_t)
                            linDayWeekImg = settimanaRIga.findViewById(R.id.img2)

                            tvEvento = settimanaRIga.findViewById(R.id.ev_2_t)
                            tvOfferta = settimanaRIga.findViewById(R.id.of_2_t)
                        }
                        3 -> {
                            textDayWeek = settimanaRIga.findViewById(R.id.tv_3)
                            linDayWeek = settimanaRIga.findViewById(R.id.tv_3_ll_h_l)
                            linDayWeekRight = settimanaRIga.findViewById(R.id.tv_3_ll_h_r)
                            linDayWeekLabel = settimanaRIga.findViewById(R.id.tv_3_t)
                            linDayWeekImg = settimanaRIga.findViewById(R.id.img3)

                            tvEvento = settimanaRIga.findViewById(R.id.ev_3_t)
                            tvOfferta = settimanaRIga.findViewById(R.id.of_3_t)
                        }
                        4 -> {
                            textDayWeek = settimanaRIga.findViewById(R.id.tv_4)
                            linDayWeek = settimanaRIga.findViewById(R.id.tv_4_ll_h_l)
                            linDayWeekRight = settimanaRIga.findViewById(R.id.tv_4_ll_h_r)
                            linDayWeekLabel = settimanaRIga.findViewById(R.id.tv_4_t)
                            linDayWeekImg = settimanaRIga.findViewById(R.id.img4)

                            tvEvento = settimanaRIga.findViewById(R.id.ev_4_t)
                            tvOfferta = settimanaRIga.findViewById(R.id.of_4_t)
                        }
                        5 -> {
                            textDayWeek = settimanaRIga.findViewById(R.id.tv_5)
                            linDayWeek = settimanaRIga.findViewById(R.id.tv_5_ll_h_l)
                            linDayWeekRight = settimanaRIga.findViewById(R.id.tv_5_ll_h_r)
                            linDayWeekLabel = settimanaRIga.findViewById(R.id.tv_5_t)
                            linDayWeekImg = settimanaRIga.findViewById(R.id.img5)

                            tvEvento = settimanaRIga.findViewById(R.id.ev_5_t)
                            tvOfferta = settimanaRIga.findViewById(R.id.of_5_t)
                        }
                        6 -> {
                            textDayWeek = settimanaRIga.findViewById(R.id.tv_6)
                            linDayWeek = settimanaRIga.findViewById(R.id.tv_6_ll_h_l)
                            linDayWeekRight = settimanaRIga.findViewById(R.id.tv_6_ll_h_r)
                            linDayWeekLabel = settimanaRIga.findViewById(R.id.tv_6_t)
                            linDayWeekImg = settimanaRIga.findViewById(R.id.img6)

                            tvEvento = settimanaRIga.findViewById(R.id.ev_6_t)
                            tvOfferta = settimanaRIga.findViewById(R.id.of_6_t)
                        }
                        7 -> {
                            textDayWeek = settimanaRIga.findViewById(R.id.tv_7)
                            linDayWeek = settimanaRIga.findViewById(R.id.tv_7_ll_h_l)
                            linDayWeekRight = settimanaRIga.findViewById(R.id.tv_7_ll_h_r)
                            linDayWeekLabel = settimanaRIga.findViewById(R.id.tv_7_t)
                            linDayWeekImg = settimanaRIga.findViewById(R.id.img7)

                            tvEvento = settimanaRIga.findViewById(R.id.ev_7_t)
                            tvOfferta = settimanaRIga.findViewById(R.id.of_7_t)
                        }
                    }



                    // The cast throws if an entry of days is not a DayCell.
                    val dayCell = objItem.days[progressivo] as DayCell

                    // DEBUG
                    Log.d("Calendario nuovo","Prog: $progressivo - Data:"+dayCell.dataObject.fullTimeStamp+" - Stato:"+dayCell.status+" - Start Selezione:"+dayCell.endSelection+" - End Selezione: "+dayCell.startSelection+" - Giorno Corrente"+dayCell.currDay)

                    // Default colours are applied before any state styling, so a recycled cell
                    // never keeps the range or current-day colours of its previous date.
                    if(linDayWeek != null) {
                        linDayWeek!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                    }

                    if(linDayWeekRight != null) {
                        linDayWeekRight!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                    }

                    if(textDayWeek != null) {
                        textDayWeek.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekCellBackground())
                    }

                    // Event and offer markers start hidden and are shown below only when the cell
                    // has entries.
                    tvEvento?.visibility = View.INVISIBLE
                    tvOfferta?.visibility = View.INVISIBLE

                    // Settimana
                    if(configCalendar.positionSelection.showWeekOfYear!! && !dayCell.dataObject.isEmpty()) {
                        // currWeekOfYear and currMonth live in the shared config, so the week
                        // number is drawn once per distinct week and month pair. Example: the
                        // first non-empty cell of week 10 in month 3 draws "10" and stores (10,
                        // 3); the other cells in that row match and skip, and week 11's first cell
                        // differs and draws again.
                        if(dayCell.dataObject.weekOfYear() != configCalendar.currWeekOfYear || dayCell.dataObject.month != configCalendar.currMonth) {

                            val tvWeekDay = settimanaRIga.findViewById<TextView>(R.id.tv_0_t)
                            tvWeekDay.visibility = View.VISIBLE

                            val cl_week_day = settimanaRIga.findViewById<ConstraintLayout>(R.id.id_week_of_year)
                            cl_week_day.visibility = View.VISIBLE

                            settimanaRIga.findViewById<TextView>(R.id.tv_week_day_of_year)?.text = dayCell.dataObject.weekOfYear().toString()
                            settimanaRIga.findViewById<TextView>(R.id.tv_week_day_of_year).setTextColor(configCalendar.positionSelection!!.colors!!.weekOfYearTextColor())
                            settimanaRIga.findViewById<TextView>(R.id.tv_week_day_of_year).setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekOfYearBackground())

                            // These locals shadow the per-column tvEvento and tvOfferta and refer
                            // to the column-0 markers of the week-number cell.
                            val tvEvento = settimanaRIga.findViewById<View>(R.id.ev_0_t)
                            tvEvento.visibility = View.VISIBLE

                            val tvOfferta = settimanaRIga.findViewById<View>(R.id.of_0_t)
                            tvOfferta.visibility = View.VISIBLE

                            // The keyed tag is what onClick's fallback reads to recognise a
                            // week-number tap and route it to onDayClick.
                            settimanaRIga.findViewById<TextView>(R.id.tv_week_day_of_year).setTag(R.string.id_week_day,dayCell)
                            settimanaRIga.findViewById<TextView>(R.id.tv_week_day_of_year).setOnClickListener(this)

                            configCalendar.currWeekOfYear = dayCell.dataObject.weekOfYear()
                            configCalendar.currMonth = dayCell.dataObject.month

                        }

                    }
                    // Restores an open panel after rebinding. clearWeek hid all containers, so if
                    // this cell's date matches the stored panel date, config is re-pointed at this
                    // row's container and it is shown again.
                    if (configCalendar.viewListEvent.view != null) {
                        if (dayCell.dataObject.equal(configCalendar.viewListEvent.data)) {
                            configCalendar.viewListEvent.view = settimanaRIga.findViewById<LinearLayout>(R.id.ll_contenitore_eventi)
                            configCalendar.viewListEvent.view!!.visibility = View.VISIBLE
                        }
                    }

                    if (configCalendar!!.viewListOffer.view != null) {
                        if (dayCell.dataObject.equal(configCalendar.viewListOffer.data)) {
                            configCalendar.viewListOffer.view = settimanaRIga.findViewById<LinearLayout>(R.id.ll_contenitore_offerte)
                            configCalendar.viewListOffer.view!!.visibility = View.VISIBLE
                        }
                    }

                    // The label and icon are reset on every cell; only the selection and offer
                    // branches below make them visible again. The !! throws if the column layout
                    // lacks these ids.
                    linDayWeekLabel!!.text = ""
                    linDayWeekLabel!!.visibility = View.INVISIBLE
                    linDayWeekImg!!.visibility = View.INVISIBLE


                    // The tag must be set before the listeners, because both onClick and
                    // onLongClick read it back as the DayCell.
                    textDayWeek?.tag = dayCell
                    textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.dayTextColor())
                    textDayWeek?.setOnClickListener(this)

                    // All seven days of a row share one ll_contenitore_eventi container, so the
                    // panel opens under the whole week. Long click is attached only when there are
                    // events or offers.
                    if (dayCell.eventPos.size > 0) {
                        tvEvento?.visibility = View.VISIBLE
                        dayCell.viewEvent = settimanaRIga.findViewById<LinearLayout>(R.id.ll_contenitore_eventi)
                        textDayWeek?.setOnLongClickListener(this)
                    }

                    if (dayCell.offerPos.size > 0) {
                        tvOfferta?.visibility = View.VISIBLE
                        dayCell.viewOffer = settimanaRIga.findViewById<LinearLayout>(R.id.ll_contenitore_offerte)
                        textDayWeek?.setOnLongClickListener(this)
                    }

                    // Disabled days are only recoloured here; onClick still receives their taps
                    // and skips them by checking enabled.
                    if (dayCell.enabled == CellEnableType.DISABLE) {
                        textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.disabledTextColor())
                    }




                    val dataCalendario = dayCell.dataObject
                    // Cells with day ≤ 0 are grid padding. They get no number, and the text
                    // already cleared by clearWeek stays empty.
                    if (dataCalendario.day > 0) {
                        val gg = dataCalendario.day
                        textDayWeek?.text = gg.toString()

                        // Styling priority is endSelection, then currDay, then startSelection,
                        // then selection, then the inline offer label, so a selected current day
                        // shows selection styling, not current-day styling.
                        if (dayCell.endSelection) {

                            // The single-selection endpoint uses the range side colours and
                            // startEndBackground instead of the range edge colours.
                            if (configCalendar.positionSelection!!.singleSelection!!) {
                                if(linDayWeek != null) {
                                    linDayWeek!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.rangeLeftBackground())
                                }
                                if(linDayWeekRight != null) {
                                    linDayWeekRight!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.rangeRightBackground())
                                }
                                textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.rangeTextColor())
                                textDayWeek?.background = configCalendar.positionSelection!!.colors!!.startEndBackground()
                            } else if (!configCalendar.dayOfWeekDisabledDataEnd!!.isEmpty() && configCalendar.dayOfWeekDisabledDataStart!!.isEmpty()) {
                                //Intervallo
                                if (configCalendar.positionSelection!!.darkMode!!) {
                                    if(linDayWeek != null) {
                                        linDayWeek!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                                    }
                                    if(linDayWeekRight != null) {
                                        linDayWeekRight!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                                    }

                                    textDayWeek?.background = configCalendar.positionSelection!!.colors!!.rangeBackground()
                                    textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.selectedRangeTextColor())
                                }
                                else {
                                    if(linDayWeek != null) {
                                        linDayWeek!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.edgeLeftBackground())
                                    }
                                    if(linDayWeekRight != null) {
                                        linDayWeekRight!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.edgeRightBackground())
                                    }
                                    textDayWeek?.background = configCalendar.positionSelection!!.colors!!.rangeBackground()
                                    textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.selectedRangeTextColor())
                                }
                            }
                            else {
                                //Intervallo
                                if(linDayWeek != null) {
                                    linDayWeek!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.edgeLeftBackground())
                                }
                                if(linDayWeekRight != null) {
                                    linDayWeekRight!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.edgeRightBackground())
                                }

                                textDayWeek?.background = configCalendar.positionSelection!!.colors!!.rangeBackground()
                                textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.selectedRangeTextColor())
                            }

                            // Label choice: a non-empty startLabel wins. Otherwise the icon is
                            // used when showIcons is true, even if showLabels is also true, and
                            // the outbound string is used only when icons are off.
                            if (configCalendar.positionSelection!!.showLabels!! || configCalendar.positionSelection!!.showIcons!!) {
                                if (configCalendar.positionSelection!!.startLabel.length > 0) {
                                    linDayWeekLabel!!.visibility = View.VISIBLE
                                    linDayWeekLabel!!.text = configCalendar.positionSelection!!.startLabel
                                } else {

                                    if (configCalendar.positionSelection!!.showIcons!!) {
                                        linDayWeekImg!!.visibility = View.VISIBLE
                                        linDayWeekImg!!.background = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_partenza_verde)
                                    } else {
                                        linDayWeekLabel!!.visibility = View.VISIBLE
                                        linDayWeekLabel!!.text = itemView.resources.getText(R.string.outbound)
                                    }
                                }

                                // With both flags set and no start-side date stored in range mode,
                                // the same cell is both ends, so the label becomes startEndLabel
                                // or inbound_outbound and the connectors are neutralised.
                                if (!configCalendar.positionSelection!!.singleSelection!! && configCalendar.end && configCalendar.endSelection && configCalendar.dayOfWeekDisabledDataStart!!.isEmpty()) {
                                    if (configCalendar.positionSelection!!.startEndLabel.length > 0) {
                                        linDayWeekLabel!!.text = configCalendar.positionSelection!!.startEndLabel
                                    } else {
                                        if(linDayWeek != null) {
                                            linDayWeek!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                                        }
                                        if(linDayWeekRight != null) {
                                            linDayWeekRight!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                                        }
                                        textDayWeek?.background = configCalendar.positionSelection!!.colors!!.rangeBackground()
                                        textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.selectedRangeTextColor())
                                        linDayWeekLabel!!.text = itemView.resources.getText(R.string.inbound_outbound)
                                        linDayWeekImg!!.visibility = View.INVISIBLE
                                        linDayWeekLabel!!.visibility = View.VISIBLE
                                    }
                                }

                                // Same combined styling when the stored end-side and start-side
                                // dates are equal, covering a range picked twice on one day.
                                if (configCalendar.end && configCalendar.endSelection && !configCalendar.positionSelection!!.singleSelection!! && configCalendar.dayOfWeekDisabledDataEnd!!.equal(configCalendar.dayOfWeekDisabledDataStart)) {
                                    if (configCalendar.positionSelection!!.startEndLabel.length > 0) {
                                        linDayWeekLabel!!.text = configCalendar.positionSelection!!.startEndLabel
                                    } else {
                                        if(linDayWeek != null) {
                                            linDayWeek!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                                        }
                                        if(linDayWeekRight != null) {
                                            linDayWeekRight!!.setBackgroundColor(configCalendar.positionSelection!!.colors!!.weekLeftBackground())
                                        }
                                        textDayWeek?.background = configCalendar.positionSelection!!.colors!!.rangeBackground()
                                        textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.selectedRangeTextColor())
                                        linDayWeekLabel!!.text = itemView.resources.getText(R.string.inbound_outbound)
                                        linDayWeekImg!!.visibility = View.INVISIBLE
                                        linDayWeekLabel!!.visibility = View.VISIBLE
                                    }
                                }

                            }

                        } else if (dayCell.currDay) {
                            // The current day gets its own styling only when it is not an
                            // endpoint. Dark mode uses a fixed circle drawable and white text
                            // instead of the configured colours.
                            if (configCalendar.positionSelection!!.darkMode!!) {
                                linDayWeek?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.currDayLeftBackground())
                                linDayWeekRight?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.currDayRightBackground())
                                textDayWeek?.background = ContextCompat.getDrawable(itemView.context, R.drawable.cell_select_cur_day_circle_simple)
                                textDayWeek?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            }
                            else {
                                linDayWeek?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.currDayLeftBackground())
                                linDayWeekRight?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.currDayRightBackground())
                                textDayWeek?.background = configCalendar.positionSelection!!.colors!!.currDayBackground()
                                textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.currDayTextColor())
                            }

                        } else if (dayCell.startSelection) {
                            // startSelection cells use the arrival colours and the end or inbound
                            // label. Here labels take precedence over icons, unlike the
                            // endSelection branch above.
                            linDayWeek?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.arrivalLeftBackground())
                            linDayWeekRight?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.arrivalRightBackground())
                            textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.arrivalTextColor())
                            textDayWeek?.background = configCalendar.positionSelection!!.colors!!.arrivalBackground()

                            if (configCalendar.positionSelection!!.showLabels!!) {
                                linDayWeekLabel!!.visibility = View.VISIBLE
                                linDayWeekLabel!!.text = if (configCalendar.positionSelection!!.endLabel.length > 0) configCalendar.positionSelection!!.endLabel else itemView.resources.getText(R.string.inbound)
                            } else if (configCalendar.positionSelection!!.showIcons!!) {
                                linDayWeekImg!!.visibility = View.VISIBLE
                                linDayWeekImg!!.background = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_arrivo_verde)
                            }

                        } else if (dayCell.selection) {
                            if (configCalendar.positionSelection!!.darkMode!!) {
                                linDayWeek?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.cell_select_circle))
                                linDayWeekRight?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.cell_select_circle))
                                textDayWeek?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                                textDayWeek?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.cell_select_circle))
                            }
                            else {
                                linDayWeek?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.selectionBackground())
                                linDayWeekRight?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.selectionBackground())
                                textDayWeek?.setTextColor(configCalendar.positionSelection!!.colors!!.selectionTextColor())
                                textDayWeek?.setBackgroundColor(configCalendar.positionSelection!!.colors!!.selectionBackground())
                            }

                        }
                        else if(configCalendar.positionSelection.hideOffers!! && configCalendar.positionSelection.showOffers!!){
                            val offers = configCalendar.findOffers(dataCalendario)
                            if(offers.size > 0){
                                linDayWeekLabel!!.visibility = View.VISIBLE
                                linDayWeekLabel!!.text = offers[0].description
                            }
                        }
                    }

                    // Incremented once per cell, including padding cells, so the index stays
                    // aligned with the grid position.
                    progressivo++
                }

            }

        }

        /**
         * Resets all six rows so a recycled holder shows nothing from the month it showed before.
         * bindItems re-shows only the rows it fills.
         */
        private fun clearWeeks() {

            clearWeek(itemView.findViewById(R.id.settimana_1))
            clearWeek(itemView.findViewById(R.id.settimana_2))
            clearWeek(itemView.findViewById(R.id.settimana_3))
            clearWeek(itemView.findViewById(R.id.settimana_4))
            clearWeek(itemView.findViewById(R.id.settimana_5))
            clearWeek(itemView.findViewById(R.id.settimana_6))

        }

        /**
         * Each !! requires the week layout to contain these ids. Hiding both panel containers here
         * is why bindItems must re-show a panel that is recorded as open in config.
         */
        private fun clearWeek(week: View) {

            week.visibility = View.GONE
            week.findViewById<TextView>(R.id.tv_week_day_of_year)!!.text = ""

            week.findViewById<TextView>(R.id.tv_1)!!.text = ""
            week.findViewById<TextView>(R.id.tv_2)!!.text = ""
            week.findViewById<TextView>(R.id.tv_3)!!.text = ""
            week.findViewById<TextView>(R.id.tv_4)!!.text = ""
            week.findViewById<TextView>(R.id.tv_5)!!.text = ""
            week.findViewById<TextView>(R.id.tv_6)!!.text = ""
            week.findViewById<TextView>(R.id.tv_7)!!.text = ""


            week.findViewById<LinearLayout>(R.id.ll_contenitore_eventi)!!.visibility = View.GONE
            week.findViewById<LinearLayout>(R.id.ll_contenitore_offerte)!!.visibility = View.GONE

        }


    }
}
