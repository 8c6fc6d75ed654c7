/*
 * Hosts a child calendar fragment, mirrors its selected dates into a header and reports them to an
 * ICalendarSelectionCallback when the confirm button is pressed. newInstance sets config and
 * listener before the view exists. onViewCreated then adds the child once, under the tag
 * "MyCalendar", with this fragment as its listener. The child sends selections through
 * onDatesSelected, which replaces selectedDates and redraws the header through updateHeader. It
 * hands itself back in onCalendarReady, so the add-return click can ask it to refresh.
 */
package com.library.calendar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quanevo.mobile.R
import com.quanevo.mobile.R as ViewIds
import com.quanevo.mobile.calendar.ICalendarSelectionCallback
import com.c.a.a.a.calendar.CalendarFragment as ACalendar
import com.library.calendar.calendarlibrary.calendario.interfaces.OnCalendarDateListener
import com.library.calendar.calendarlibrary.calendario.mapper.Config
import com.library.calendar.calendarlibrary.calendario.mapper.DataObject

class CalendarFragment : Fragment(), OnCalendarDateListener {
	
	private var singleSelection = false
	private var calendarFragment: CalendarFragment? = null
	/**
	 * Latest selection from the child: index 0 is the departure, and index 1, when present, is the
	 * return, which may be an empty DataObject until one is picked.
	 */
	private var selectedDates: ArrayList<DataObject> = arrayListOf()
	private var config: Config = Config()
	private var calendarView: ACalendar? = null
	
	private var listener:ICalendarSelectionCallback?=null
	
	companion object {
		/**
		 * Assigns config and listener directly on the instance, so a fragment built any other way
		 * keeps a default Config and no listener.
		 */
		fun newInstance(listener: ICalendarSelectionCallback,config: Config): CalendarFragment {
			val instance = CalendarFragment()
			instance.config = config
			instance.listener = listener
			return instance
		}
	}
		override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
		): View? {
			val view = inflater.inflate(R.layout.activity_calendario, container, false)
			return view
		}
		
		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
			super.onViewCreated(view, savedInstanceState)
			
			calendarFragment = this
			
			updateHeader()
			
			if(config.hideAddReturn){
				val addReturn:TextView = requireView().findViewById<TextView>(ViewIds.id.aggiungi_ritorno)
				addReturn.visibility = View.GONE
			}
			
			requireView().findViewById<TextView>(ViewIds.id.aggiungi_ritorno).setOnClickListener {
				// Switches to round trip and redraws the header with both date fields; refresh
				// runs only once onCalendarReady has stored the child.
				config.isOneWay = false
				// keep the first selected date as the departure unless it is empty
				if (selectedDates.isNotEmpty() && !selectedDates[0].isEmpty())
					config.startSel = selectedDates[0]
				updateHeader()
				calendarView?.refresh()
			}
			
			// The tag lookup stops a second child from being added when the view is created again
			// while the child manager still holds the first one.
			if (childFragmentManager.findFragmentByTag("MyCalendar") == null)
				childFragmentManager.beginTransaction()
					.add(R.id.id_calendar_view, ACalendar.newInstance(config,this),"MyCalendar")
					.commit()
			
			// The third onDate argument is true when there is no return date. For example, [d1]
			// sends (d1, empty DataObject, true), [d1, empty] sends (d1, empty, true) and [d1, d2]
			// sends (d1, d2, false).
			requireView().findViewById<Button>(ViewIds.id.idConfermaDate).setOnClickListener {
				if( selectedDates.size==1 )
					listener?.onDate(selectedDates[0],DataObject(),true)
				else if ( selectedDates[1].isEmpty())
					listener?.onDate(selectedDates[0],selectedDates[1],true)
				else
					listener?.onDate(selectedDates[0],selectedDates[1],false)
			}
			
		}
		
		/**
		 * Draws from selectedDates once the child has reported, otherwise from config.startSel and
		 * config.endSel. In round trip the confirm button stays hidden until a second entry
		 * exists.
		 */
		private fun updateHeader(){
			if (selectedDates.size > 0) {
				if(config.hideHeader){
					requireView().findViewById<View>(ViewIds.id.calendar_header).visibility = View.GONE
				}else{
					if (config.isOneWay) {
						requireView().findViewById<View>(ViewIds.id.calendar_header).findViewById<View>(ViewIds.id.id_header_da_a).visibility =
							View.GONE
						requireView().findViewById<View>(ViewIds.id.calendar_header).findViewById<View>(ViewIds.id.id_header_da).visibility =
							View.VISIBLE
						
						requireView().findViewById<TextView>(ViewIds.id.a_data_andata).text =
							selectedDates[0].fullTimeStamp
						requireView().findViewById<Button>(ViewIds.id.idConfermaDate).visibility =
							View.VISIBLE
					} else {
						requireView().findViewById<View>(ViewIds.id.calendar_header).findViewById<View>(ViewIds.id.id_header_da_a).visibility =
							View.VISIBLE
						requireView().findViewById<View>(ViewIds.id.calendar_header).findViewById<View>(ViewIds.id.id_header_da).visibility =
							View.GONE
						
						requireView().findViewById<TextView>(ViewIds.id.ar_data_andata).text =
							selectedDates[0].fullTimeStamp
						// A second entry may still be empty, in which case the return field shows
						// the select-date prompt instead of a timestamp.
						if (selectedDates.size > 1) {
							requireView().findViewById<TextView>(ViewIds.id.ar_data_ritorno).text =
								if(selectedDates[1].isEmpty())resources.getString(R.string.seleziona_la_data) else
									selectedDates[1].fullTimeStamp
							requireView().findViewById<Button>(ViewIds.id.idConfermaDate).visibility =
								View.VISIBLE
						} else {
							requireView().findViewById<TextView>(ViewIds.id.ar_data_ritorno).text =
								resources.getString(R.string.seleziona_la_data)
							requireView().findViewById<Button>(ViewIds.id.idConfermaDate).visibility =
								View.GONE
						}
					}
				}
			} else {
				requireView().findViewById<TextView>(ViewIds.id.a_data_andata).text =
					config.startSel.fullTimeStamp
				if (!config.endSel.isEmpty()) {
					requireView().findViewById<TextView>(ViewIds.id.ar_data_ritorno).text =
						config.endSel.fullTimeStamp
				}else{
					requireView().findViewById<TextView>(ViewIds.id.ar_data_ritorno).text =
						resources.getString(R.string.seleziona_la_data)
				}
			}
		}
		
		override fun onDatesSelected(item: ArrayList<DataObject>, singleSelection:Boolean) {
			this.singleSelection = singleSelection
			// Keeps the list object the child passed, not a copy.
			selectedDates = item
			updateHeader()
		}
		
		override fun onError(error: String) {
			Toast.makeText(context, "Errore: $error", Toast.LENGTH_SHORT).show()
		}
		
		/**
		 * Until this runs, calendarView is null and the add-return click skips the refresh.
		 */
		override fun onCalendarReady(fragment: ACalendar) {
			calendarView = fragment
		}
		
		override fun onDayClicked(weekNumber: Int) {
			Toast.makeText(context, "Week nr.: $weekNumber", Toast.LENGTH_SHORT).show()
		}
		
		override fun onStop() {
			super.onStop()
		}
		
		override fun onDestroyView() {
			super.onDestroyView()
		}
}
