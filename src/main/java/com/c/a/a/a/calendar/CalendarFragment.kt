/*
 * Shows a scrollable list of month grids in a RecyclerView and lets the user pick one date or a
 * forward range of dates, reporting picks to an OnCalendarDateListener. newInstance fills a
 * CalendarConfig2 from the caller's CalendarConfig. onCreateView reports any preset dates.
 * onViewCreated validates those dates, optionally loads device calendar events, labels the weekday
 * header and calls buildMonths, which walks forward from the current month through addMonth and
 * buildMonthDays. setCellState gives each DayCell its enablement and range flags and records every
 * selected or boundary cell as a DaySelection (month index, cell index) in
 * config.config.selections. Taps return through onDaySelected, which uses those coordinates to
 * clear or extend the selection in place, may rebuild every month through updateRange, then
 * redraws; dayOfWeekDisabledDataEnd holds the earlier, first-picked date and
 * dayOfWeekDisabledDataStart the later one.
 */
package com.c.a.a.a.calendar

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.calendar.calendarlibrary.calendario.R
import com.library.calendar.calendarlibrary.calendario.adapter.CalendarMonthAdapter
import com.library.calendar.calendarlibrary.calendario.interfaces.CalendarClickListener
import com.library.calendar.calendarlibrary.calendario.interfaces.OnCalendarDateListener
import com.library.calendar.calendarlibrary.calendario.mapper.CalendarConfig
import com.library.calendar.calendarlibrary.calendario.mapper.CalendarConfig2
import com.library.calendar.calendarlibrary.calendario.mapper.CalendarMonth
import com.library.calendar.calendarlibrary.calendario.mapper.DataObject
import com.library.calendar.calendarlibrary.calendario.mapper.DayCell
import com.library.calendar.calendarlibrary.calendario.mapper.DaySelection
import com.library.calendar.calendarlibrary.calendario.mapper.Event
import com.library.calendar.setup.CalendarUtility
import com.library.calendar.setup.ColorSetupFragment
import com.library.calendar.setup.GCalendar
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class CalendarFragment: ColorSetupFragment(), CalendarClickListener {
    /**
     * Shared with the adapter: buildMonths clears and refills this same list object, and
     * changeSelection and selectRange change flags on its cells in place.
     */
    private var months: ArrayList<CalendarMonth> = ArrayList()
    private lateinit var monthNames: ArrayList<String>
    private var adapter: CalendarMonthAdapter? = null
    /**
     * Carries range marking from one setCellState call to the next; it is true from the cell equal
     * to the earlier boundary until the cell equal to the later boundary.
     */
    private var rangePending = false
    /**
     * 1-based grid column of the month's first day, set by buildMonthDays and copied to
     * CalendarMonth.offset by addMonth.
     */
    private var firstDayOffset = 0
    /**
     * Position in months of the month being built; cellIndex below is the position within its days
     * list. Both are stamped into cells as mesePosition and giornoPosition, which later index
     * months[..].days[..].
     */
    private var monthIndex = 0
    private var cellIndex = 0
    /**
     * Replaced with a freshly filled instance by newInstance.
     */
    private var config: CalendarConfig2 = CalendarConfig2()
    private var calendarListener: OnCalendarDateListener? = null
    /**
     * Builds one month's cells and appends the month to the given list, which it also returns.
     * With showYearHeader, only the first month in the list and any January carry the year:
     * starting at month 10 of year Y gives "mount[10] Y", "mount[11]", "mount[0] Y+1". It reads
     * firstDayOffset only after buildMonthDays sets it, and advances monthIndex so the next
     * month's cells get the next position.
     */
    private fun addMonth(months: ArrayList<CalendarMonth>, month: Int, year: Int, mount: ArrayList<String>):ArrayList<CalendarMonth> {
        val item = buildMonthDays(month, year)
        val itemMonth = CalendarMonth()
        itemMonth.days = item
        if(this.config.positionSelection.showYearHeader){
            if(months.size == 0 ){
                itemMonth.title = "${mount[month]} $year"
            }else{
                if(month != 0){
                    itemMonth.title = mount[month]
                }else {
                    itemMonth.title = "${mount[month]} $year"
                }
            }
        } else{
            itemMonth.title = "${mount[month]} $year"
        }
        itemMonth.month = month
        itemMonth.offset = this.firstDayOffset
        months.add(itemMonth)
        this.monthIndex++
        return months
    }
    /**
     * Returns the grid for one month: leading blanks up to the first weekday, one cell per day,
     * then trailing blanks that complete the last row of seven. cellIndex is reset here and
     * advanced once per cell, so each cell's giornoPosition equals its index in the returned list.
     */
    private fun buildMonthDays(month: Int, year:Int): java.util.ArrayList<DayCell> {
        val days = java.util.ArrayList<DayCell>()
        val currMonth = CalendarUtility.currMonth
        val currDay = CalendarUtility.currDay
        val currYear= CalendarUtility.currYear
        var firstDay = CalendarUtility.getFirstDayOfWeekInMonth(year, month)
        val startOnSunday = this.config.positionSelection.startOnSunday
        // In a Monday-first week the value is shifted down by one and 1 wraps to 7, so a value of
        // 1 gives six leading blanks and a value of 3 gives one.
        if(!startOnSunday){
            firstDay--
            if(firstDay == 0){
                firstDay = 7
            }
        }

        val days_in_month = CalendarUtility.factory.daysInMonth(year, month)
        this.cellIndex = 0
        // Adds one blank for each day number below firstDay; the loop stops at day == firstDay,
        // which becomes firstDayOffset (firstDay 3 gives two blanks and offset 3).
        for (day in 1..days_in_month){
            /* DIVIDO DEGLI OFFSETS */
            if(day < firstDay){
                val item = DayCell()
                setEmptyCell(item)
                days.add(item)
                cellIndex++
            } else {
                this.firstDayOffset = day
                break
            }
        }
        // In the current month, days before today become disabled NOT_EMPTY cells. Today and later
        // days, like every day of other months, go through setCellState; currDayChecker flips at
        // today so the days after it take that branch.
        var currDayChecker = false
        for (j in 1.. days_in_month){
            val item = DayCell()
            item.dataObject.set(year, month, j)
            if(currYear == year){
                if(currMonth != month){
                    setCellState(item)
                } else {
                    if(j == currDay){
                        setCellState(item)
                        item.currDay = true
                        currDayChecker = true
                    } else {
                        if(currDayChecker){
                            setCellState(item)
                        } else {
                            setNotEmptyCell(item)
                        }
                    }
                }
            } else {
                setCellState(item)
            }


            /* SE CE EVENTI DA MOSTRARE */
            if(this.config.positionSelection.hasEvents){
                val evs = this.config.findEvents(item.dataObject)
                if (evs.size > 0){
                    item.eventPos = evs
                }
            }
            /* SE CE OFFERTE DA MOSTRARE */
            if(this.config.positionSelection.hasOffers){
                if(this.config.positionSelection.offersMerged){
                    val offps = this.config.findOffers(item.dataObject)
                    if(offps.size > 0){
                        item.offerPos = offps
                    }
                }
            }
            days.add(item)
            cellIndex++
        }
        // A month that already fills whole rows still gets one more empty row
        val checkRestToFullLine = 7 - (days.size % 7)
        repeat(checkRestToFullLine){
            val item = DayCell()
            setEmptyCell(item)
            days.add(item)
            cellIndex++
        }
        return days
    }

    /**
     * Padding cell, disabled and EMPTY. It takes its position from the current cellIndex and
     * monthIndex, so it must be called before cellIndex is advanced.
     */
    private fun setEmptyCell(item: DayCell){
        item.setEnabled(CalendarUtility.Factory.CellEnableType.DISABLE)
        item.setStatus(CalendarUtility.Factory.CellStatusType.EMPTY)
        item.giornoPosition = this.cellIndex
        item.mesePosition = this.monthIndex
    }

    /**
     * A day that is shown but cannot be picked (a past day of the current month): disabled with
     * NOT_EMPTY status.
     */
    private fun setNotEmptyCell(item: DayCell){
        item.setEnabled(CalendarUtility.Factory.CellEnableType.DISABLE)
        item.setStatus(CalendarUtility.Factory.CellStatusType.NOT_EMPTY)
        item.giornoPosition = this.cellIndex
        item.mesePosition = this.monthIndex
    }

    /**
     * Sets a real day's enablement and its place in the selection. Calls must follow date order
     * across the whole build, because rangePending carries from the earlier boundary's cell to the
     * later one's, and every cell in between gets selection = true.
     */
    private fun setCellState(item: DayCell){
        if (config.dayOfWeekDisabled.size > 0){
            // Inside the window given by startSelection and start, a day is enabled only when its
            // weekday flag is true. Outside the window, or with no flags at all, every day is
            // enabled. The flag is read at dayOfWeek - 1 from the list rotated by swapDisableDays.
            if(item.dataObject.isIncluded(this.config.startSelection, this.config.start)){
                if(this.config.dayOfWeekDisabled[item.dataObject.dayOfWeek - 1] == true){
                    item.setEnabled(CalendarUtility.Factory.CellEnableType.ENABLE)
                    item.setStatus(CalendarUtility.Factory.CellStatusType.NOT_EMPTY)
                } else {
                    item.setEnabled(CalendarUtility.Factory.CellEnableType.DISABLE)
                    item.setStatus(CalendarUtility.Factory.CellStatusType.EMPTY)
                }
            } else {
                item.setEnabled(CalendarUtility.Factory.CellEnableType.ENABLE)
                item.setStatus(CalendarUtility.Factory.CellStatusType.NOT_EMPTY)
            }
        } else{
            item.setEnabled(CalendarUtility.Factory.CellEnableType.ENABLE)
            item.setStatus(CalendarUtility.Factory.CellStatusType.NOT_EMPTY)
        }
        val tmpDate = item.dataObject
        // Reaching the earlier boundary opens the range; with offersMerged only the boundary flag
        // is set and no range opens.
        if(!this.config.dayOfWeekDisabledDataEnd.isEmpty()){
            if(tmpDate.equal(this.config.dayOfWeekDisabledDataEnd)){
                /* IMPOSTO IL SELECTED END */
                item.endSelection = true
                if(!this.config.positionSelection.offersMerged){
                    this.rangePending = true
                }
            }
        }

        // An empty later boundary closes the range on every cell, so only the earlier date stays
        // marked. When both dates are equal, one cell gets both boundary flags and the range
        // closes at once.
        if(!this.config.positionSelection.offersMerged){
            if(!this.config.dayOfWeekDisabledDataStart.isEmpty()){
                if(tmpDate.equal(this.config.dayOfWeekDisabledDataStart)){
                    /* IMOSTO STAR */
                    item.startSelection = true
                    this.rangePending = false
                }
            } else {
                this.rangePending = false
            }
        }

        if(this.rangePending){
            if(!item.endSelection && !item.startSelection){
                item.selection = true
            }
        }

        /* SE SONO SELEZIONATO O SE SONO UNO DEI DUE BOUNTARIES */
        if(item.selection || item.endSelection || item.startSelection){
            val select = DaySelection()
            select.cellIndex = this.cellIndex
            select.monthIndex = this.monthIndex
            this.config.config.selections.add(select)

        }

        item.giornoPosition = this.cellIndex
        item.mesePosition = this.monthIndex
    }

    /**
     * Switches which weekday flags and date window control enablement after a pick, then rebuilds
     * every month so that setCellState applies them. e && !s picks the outgoing set, while e && s
     * and !e && !s pick the incoming set; !e && s keeps the current set but still rebuilds.
     * Nothing happens with offersMerged or when either flag list is empty.
     */
    private fun updateRange(e: Boolean, s: Boolean){
        if(!this.config.positionSelection.offersMerged){
            if(config.positionSelection.weekDisabledOutcomingFlags.size > 0 && config.positionSelection.weekDisabledIncomingFlags.size > 0){
                 if(e && !s){
                    /* FIRST SELECTION */
                    config.dayOfWeekDisabled = config.positionSelection.weekDisabledOutcomingFlags
                    config.startSelection = config.positionSelection.dayOfWeekDisabledOutcomingEnd
                    config.start = config.positionSelection.dayOfWeekDisabledOutcomingStart
                } else
                if (e && s){
                    /* USCITA */
                    config.dayOfWeekDisabled = config.positionSelection.weekDisabledIncomingFlags
                    config.startSelection = config.positionSelection.dayOfWeekDisableIncomingStart
                    config.start = config.positionSelection.dayOfWeekDisableIncomingEnd

                } else if (!e && !s){
                    /* ENTRATA */
                    config.dayOfWeekDisabled = config.positionSelection.weekDisabledIncomingFlags
                    config.startSelection = config.positionSelection.dayOfWeekDisableIncomingStart
                    config.start = config.positionSelection.dayOfWeekDisableIncomingEnd
                }

                this.buildMonths()
            }
        }

    }

    /**
     * A plain tap reports only the tapped day's week of the year and leaves the selection as it
     * is.
     */
    override fun onDayClick(item: DayCell) {
        calendarListener?.onDayClicked(item.dataObject.weekOfYear())
    }

    /**
     * With e and s both true, a day after the earlier boundary extends the selection to it through
     * selectRange, and an earlier day restarts the selection from it. A day equal to the boundary
     * changes nothing at this step. In every other case changeSelection gets config.end and
     * config.endSelection instead of e and s. Afterwards the range rules may be swapped, the later
     * boundary is stored when s is set, the listener gets the dates and the adapter redraws.
     */
    override fun onDaySelected(item: DayCell, e:Boolean,  s:Boolean) {
        val c = item.dataObject.compare(this.config.dayOfWeekDisabledDataEnd)
        if(e && s){
            when(c){
                DataObject.DataComparison.CompareValue.GREAT -> {
                    /* SE E' MAGGIORE ALLORA POSSO AGGIUNGERE */
                        selectRange(s, item)
                }
                DataObject.DataComparison.CompareValue.MINOR -> {
                    /* INIZIA COMUNQUE LA NUOVA SELEZIONE */
                    this.config.dayOfWeekDisabledDataEnd = item.dataObject
                    this.config.dayOfWeekDisabledDataStart = DataObject()
                    config.end = true
                    config.endSelection = false
                    changeSelection(true, false, item)
                }
                else -> {
                }
            }
        } else {
            changeSelection(this.config.end, this.config.endSelection, item)
        }

        if(config.positionSelection.updateRangeOnSelection) {
            updateRange(e, s)
        }

        // This runs after updateRange, so a rebuild triggered there still reads the previous later
        // boundary. In the extend case selectRange has already stored this same value.
        if(s){
            this.config.dayOfWeekDisabledDataStart = item.dataObject
        }

        // Without offersMerged, the listener gets the earlier date when e is set and then the
        // later date when s is set, and nothing when neither is set. With offersMerged it always
        // gets only the earlier date.
        if(!this.config.positionSelection.offersMerged){
            if(e || s){
                val data = ArrayList<DataObject>()
                if(e){
                    data.add(this.config.dayOfWeekDisabledDataEnd)
                }
                if(s){
                    data.add(this.config.dayOfWeekDisabledDataStart)
                }
                calendarListener?.onDatesSelected(data, this.config.positionSelection.offersMerged)
            }
        } else {
            val data = ArrayList<DataObject>()
            data.add(this.config.dayOfWeekDisabledDataEnd)
            calendarListener?.onDatesSelected(data, this.config.positionSelection.offersMerged)
        }

        this.adapter?.notifyDataSetChanged()
    }

    /**
     * The condition reduces to !s, so e has no effect. It clears the flags on every recorded cell,
     * marks the picked cell as the earlier boundary, empties the later boundary and leaves the
     * picked cell as the only recorded selection. Lookups rely on mesePosition and giornoPosition
     * matching the indexes set during buildMonths.
     */
    private fun changeSelection(e:Boolean,s:Boolean, item: DayCell ){
        if(e && !s || !e && !s) {
            /* SE ESISTE UNA SELEZIONE ESISTENTE LA AZZERO */
            for (i in 0..(this.config.config.selections.size - 1)) {
                val y = this.config.config.selections[i]
                months[y.monthIndex].days[y.cellIndex].selection = false
                months[y.monthIndex].days[y.cellIndex].endSelection = false
                months[y.monthIndex].days[y.cellIndex].startSelection = false
            }

            months[item.mesePosition].days[item.giornoPosition].endSelection = true
            this.config.dayOfWeekDisabledDataEnd = item.dataObject
            this.config.dayOfWeekDisabledDataStart = DataObject()
            this.config.config.selections.clear()
            val item2 = DaySelection()
            item2.monthIndex = item.mesePosition
            item2.cellIndex = item.giornoPosition
            this.config.config.selections.add(item2)
        }
    }

    /**
     * Marks every cell from the first recorded selection forward to the picked cell, across months
     * and including padding blanks. The origin cell and the cells after it get selection, the
     * picked cell gets startSelection, and each visited cell is appended to the recorded
     * selections. It is reached only for a pick later than the earlier boundary and needs at least
     * one recorded selection. Example: origin month 0 cell 10 and pick month 1 cell 5 mark month 0
     * cells 10 to the last and month 1 cells 0 to 4, then month 1 cell 5 as the boundary.
     */
    private fun selectRange(e: Boolean, item: DayCell){
        /*  ****************************************** *
         *  L'UNICO RANGE POSSIBILE E' FORWORD       *
         * ****************************************** */
        if(e){
            this.config.dayOfWeekDisabledDataStart = item.dataObject

            /* cOORDINATE FINALI */
            val monthEndPos = item.mesePosition

            /* cOORDINATE INIZIALI */
            val monthStartPos = (this.config.config.selections[0]).monthIndex
            val cellStartPos = (this.config.config.selections[0]).cellIndex
            /* ITERAZIONE GIORNO */
            var cellIndex = 0
            var firstCell = 0
            // The start month is walked from the origin cell and later months from 0. The stop
            // cell applies only in the end month, so every month before it is walked to its last
            // cell.
            for (x in monthStartPos..monthEndPos){
                /* CELLS PER MESE ISIMO */
                val sizeCells = months[x].days.size
                /* PRIMO ELEMENTO DA CUI PARTIRE */
                if(x == monthStartPos){
                    /* SE MESE INIZIO E FINE SONO UGUALI */
                    if(monthStartPos == monthEndPos){
                        cellIndex = item.giornoPosition
                    } else {
                        cellIndex = sizeCells - 1
                    }
                    firstCell = cellStartPos
                } else {
                    cellIndex = item.giornoPosition
                    firstCell = 0
                }

                for(i in firstCell .. sizeCells - 1) {
                    var breaker = false
                    if(x == monthEndPos && i == cellIndex){
                        breaker = true
                    }
                    if(breaker){
                        months[x].days[i].startSelection = true
                    } else {
                        months[x].days[i].selection = true
                    }

                    val selection = DaySelection()

                    selection.cellIndex = i
                    selection.monthIndex = x
                    this.config.config.selections.add(selection)
                    if(breaker){
                        break
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list from the current month for numberOfMonths months, wrapping month 11 to 0
     * and moving to the next year. The local monthIndex is the calendar month; this.monthIndex,
     * reset to 0 here, is the list position. monthNames must already be set.
     */
    private fun buildMonths(){
        this.months.clear()
        var monthIndex = CalendarUtility.currMonth
        var yearIndex = CalendarUtility.currYear
        this.monthIndex = 0
        for(i in 0..(this.config.positionSelection.numberOfMonths - 1)){
            this.months = addMonth(this.months, monthIndex, yearIndex, this.monthNames)
            monthIndex++
            if(monthIndex > 11){
                monthIndex = 0
                yearIndex++
            }
        }
    }

    /**
     * Events passed here are not used; cells get events only from config.eventsConfig, which
     * loadCalendarEvents fills.
     */
    override fun onEvents(items: ArrayList<Event>) {

    }

    /**
     * config and the listener are set only here, so a fragment made with the plain constructor
     * keeps the default CalendarConfig2 and has no listener.
     */
    companion object CalendarFactory {
        fun newInstance(config: CalendarConfig, listener: OnCalendarDateListener): CalendarFragment {
            val frag = CalendarFragment()
            frag.config = CalendarConfig2()
            frag.config.positionSelection = config

            // The preset dates become the two boundaries, and validateDates checks them before any
            // month is built.
            frag.config.dayOfWeekDisabledDataEnd = config.endSel
            frag.config.dayOfWeekDisabledDataStart = config.startSel
            /* SE ESISTE OPZIONE CAMBIA SELEZIONABILITA */
            if(frag.config.positionSelection.updateRangeOnSelection){
                if(frag.config.positionSelection.weekDisabledIncomingFlags.size > 0){
                    frag.config.dayOfWeekDisabled = frag.config.positionSelection.weekDisabledIncomingFlags
                    frag.config.startSelection = frag.config.positionSelection.dayOfWeekDisableIncomingStart
                    frag.config.start = frag.config.positionSelection.dayOfWeekDisableIncomingEnd
                }
            }
            frag.calendarListener = listener
            frag.config.offersConfig = config.dayOfSpecialOffer
            /* PER AVERE UNA LETTURA PIU COMODA DI SETTIMANA/MESE/ANNO USO UNA LISTA CHE INIZIA DA DOMENICA E TERMINA SABATO */
            frag.config.positionSelection.weekDisabledOutcomingFlags = swapDisableDays(frag.config.positionSelection.weekDisabledOutcomingFlags)
            frag.config.positionSelection.weekDisabledIncomingFlags = swapDisableDays(frag.config.positionSelection.weekDisabledIncomingFlags)
            return frag
        }

        /**
         * Rotates the list in place and returns the same object: the last entry moves to the front
         * and the rest shift right, so [a,b,c,d,e,f,g] becomes [g,a,b,c,d,e,f]. An empty or
         * one-entry list is unchanged.
         */
        private fun swapDisableDays(data: ArrayList<Boolean>):ArrayList<Boolean> {
            if (data.isEmpty()) return data
            val last = data.size - 1
            var temp = false
            // The walk goes from the end so that each entry is copied before it is overwritten;
            // temp keeps the last entry for slot 0.
            for(i in last downTo 0 ) {
               if(i == last){
                   temp = data[i]
               } else {
                   data[i + 1] = data[i]
               }
            }
            data[0] = temp
            return data
        }
    }


    /**
     * Order matters here. onCalendarReady fires first, then validateDates may erase the later
     * boundary and set config.end and endSelection. After that events are loaded and monthNames is
     * set before buildMonths, which reads all of them. When validation fails, the listener gets an
     * error and neither the header nor the grid is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.calendarListener?.onCalendarReady(this)
        if (!validateDates()) {
            calendarListener?.onError("Errore nelle date")
            return
        }
        /* RECUPERO ISTANZE DI EVENTI E SETTO I PARAM */
        if(this.config.positionSelection.hasEvents)
            loadCalendarEvents()

        setupColors(this.config)
        this.monthNames = CalendarUtility.monthNames
        setupWeekdayHeader()
        buildMonths()

        // The adapter receives the same months list that buildMonths refills, this fragment as
        // click listener, and the year-row TextView.
        val adapterCalendario: RecyclerView = requireView().findViewById(R.id.rv_calendario)
        val rowYear = requireView().findViewById<TextView>(R.id.id_row_anno)
        adapter = CalendarMonthAdapter(this.months, this.config , this ,rowYear)

        adapterCalendario.setHasFixedSize(true)
        val orientation = if(this.config.positionSelection.verticalOrientation){
            RecyclerView.VERTICAL
        } else {
            RecyclerView.HORIZONTAL
        }
        adapterCalendario.layoutManager = LinearLayoutManager(requireContext(),  orientation, false)

        adapterCalendario.adapter = adapter
    }

    /**
     * Runs only when both calendar read and write permissions are granted; otherwise eventsConfig
     * keeps its previous value. It reads events from today at 00:00 to the same day numberOfMonths
     * later at 23:59. Calendar.add clamps the day to the target month's length, so a 31st plus one
     * month ends on that month's last day.
     */
    private fun loadCalendarEvents(){
        if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            //save events
            val listaCalendari = GCalendar.getListCalendars(requireContext(),this.config.positionSelection.textOnStartSelection)
            val offertaCal = Calendar.getInstance(Locale.getDefault())
            val monthS = offertaCal.get(Calendar.MONTH)
            val yearS = offertaCal.get(Calendar.YEAR)
            val dayS = offertaCal.get(Calendar.DAY_OF_MONTH)
            val dateStart = DataObject(yearS, monthS, dayS, 0, 0)
            /* ADD THE EVENT END DATE TO NEXT MONTHS TIME */
            offertaCal.add(Calendar.MONTH, this.config.positionSelection.numberOfMonths)
            val monthE = offertaCal.get(Calendar.MONTH)
            val yearE = offertaCal.get(Calendar.YEAR)
            val dayE = offertaCal.get(Calendar.DAY_OF_MONTH)
            val dateEnd = DataObject(yearE, monthE, dayE, 23, 59)
            val c = GCalendar().mergeCalendars(requireContext(), listaCalendari, dateStart,  dateEnd)
            this.config.eventsConfig = c
        }
    }

    private fun setupWeekdayHeader(){
        // shortWeekdays has eight entries: index 0 is empty and 1 to 7 run from Sunday to
        // Saturday, so the Monday-first header uses 2 to 7 and then 1.
        val dayNames = DateFormatSymbols(Locale.getDefault()).shortWeekdays
        val param = this.config.positionSelection

        /** VISIBILITA' DELLA SETTIMANA DELLO ANNO ON/OFF */
        if(param.showWeekOfYear){
            val wov = requireView().findViewById<TextView>(R.id.tv_week_day_of_year)
            wov.visibility = View.VISIBLE
        }



        val tv1 = requireView().findViewById<TextView>(R.id.tv_1)
        val tv2 = requireView().findViewById<TextView>(R.id.tv_2)
        val tv3 = requireView().findViewById<TextView>(R.id.tv_3)
        val tv4 = requireView().findViewById<TextView>(R.id.tv_4)
        val tv5 = requireView().findViewById<TextView>(R.id.tv_5)
        val tv6 = requireView().findViewById<TextView>(R.id.tv_6)
        val tv7 = requireView().findViewById<TextView>(R.id.tv_7)
        // In a Monday-first week the first column gets firstDayColor and the last two get
        // weekendColor; in a Sunday-first week the first and last columns get weekendColor.
        if(!param.startOnSunday){
            tv1.text = dayNames[2].capitalize(Locale.getDefault())
            tv1.setTextColor(param.configColor.firstDayColor)
            tv2.text = dayNames[3].capitalize(Locale.getDefault())
            tv3.text = dayNames[4].capitalize(Locale.getDefault())
            tv4.text = dayNames[5].capitalize(Locale.getDefault())
            tv5.text = dayNames[6].capitalize(Locale.getDefault())
            tv6.text = dayNames[7].capitalize(Locale.getDefault())
            tv6.setTextColor(param.configColor.weekendColor)
            tv7.text = dayNames[1].capitalize(Locale.getDefault())
            tv7.setTextColor(param.configColor.weekendColor)

        } else {
            tv1.text = dayNames[1].capitalize(Locale.getDefault())
            tv1.setTextColor(param.configColor.weekendColor)
            tv2.text = dayNames[2].capitalize(Locale.getDefault())
            tv3.text = dayNames[3].capitalize(Locale.getDefault())
            tv4.text = dayNames[4].capitalize(Locale.getDefault())
            tv5.text = dayNames[5].capitalize(Locale.getDefault())
            tv6.text = dayNames[6].capitalize(Locale.getDefault())
            tv7.text = dayNames[7].capitalize(Locale.getDefault())
            tv7.setTextColor(param.configColor.weekendColor)
        }

        // The header always gets a color: white with whiteBackground, with the whole container
        // white too, otherwise headerBackgroundColor.
        if(!param.whiteBackground) {
            val containerSetupBackground: LinearLayout = requireView().findViewById(R.id.ll_giorni_name)
            containerSetupBackground.setBackgroundColor(param.configColor.headerBackgroundColor)
        } else {
            val container: ConstraintLayout = requireView().findViewById(R.id.calendario)
            val containerSetupBackground: LinearLayout = requireView().findViewById(R.id.ll_giorni_name)
            container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            containerSetupBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        }

        if(!param.showYearHeader){
            val testa: TextView = requireView().findViewById(R.id.id_row_anno)
            testa.visibility = View.GONE
        }
    }

    /**
     * Reports the preset dates as passed in, earlier then later, and only when at least one is
     * non-empty; validateDates, which may erase the later one, runs afterwards in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View { /* PRESELEZIONA VALORI SE E' STATO PASSATO */
        val dates = java.util.ArrayList<DataObject>()
        if(!this.config.positionSelection.endSel.isEmpty()){
            dates.add(this.config.positionSelection.endSel)
        }
        if(!this.config.positionSelection.startSel.isEmpty()){
            dates.add(this.config.positionSelection.startSel)
        }
        if(dates.size > 0) {
            this.calendarListener?.onDatesSelected(dates, this.config.positionSelection.offersMerged)
        }
        return inflater.inflate(R.layout.fragment_calendario, container, false)
    }

    /**
     * Controllo che non ci siano date non valide
     */
    private fun validateDates(): Boolean {
        // Returns false only when a boundary is not valid. When both are set, the later boundary
        // is erased if the earlier one is before today or after the later one; if both survive,
        // config.end and config.endSelection mark a full range. An empty boundary skips these
        // checks and still returns true.
        if (!this.config.dayOfWeekDisabledDataEnd.isValid || !this.config.dayOfWeekDisabledDataStart.isValid){
            return false
        } else {
            if (!this.config.dayOfWeekDisabledDataEnd.isEmpty() && !this.config.dayOfWeekDisabledDataStart.isEmpty()){
                /* 2 CONTROLLO CHE SIA PRIMA DI OGGI */
                val comp =  this.config.dayOfWeekDisabledDataEnd.compare(CalendarUtility.getCurrDate())

                when (comp){
                    DataObject.DataComparison.CompareValue.MINOR -> {
                        this.config.dayOfWeekDisabledDataStart.eraseData()
                    }
                    else -> {
                        /* Controllo che il bounduary end sia maggiore di quello start  */
                        val sameYearCheck =  this.config.dayOfWeekDisabledDataEnd.compare(this.config.dayOfWeekDisabledDataStart)
                        when(sameYearCheck){
                            DataObject.DataComparison.CompareValue.GREAT -> {
                                this.config.dayOfWeekDisabledDataStart.eraseData()
                            }
                            else -> {
                            }
                        }
                    }
                }

                if (!this.config.dayOfWeekDisabledDataEnd.isEmpty() && !this.config.dayOfWeekDisabledDataStart.isEmpty()){
                    /* SE HO RANGE O SELEZIONE */
                    this.config.end = true
                    this.config.endSelection = true
                }
            }
            return true
        }
    }

    /**
     * Redraws the current cells without rebuilding months, so only changes already made to
     * existing DayCell objects show up.
     */
    fun refresh(){
        this.adapter?.notifyDataSetChanged()
    }

    /**
     * Puts nothing extra in the bundle; months, selections and config are held only in fields.
     */
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
