/*
 * Holds the mutable state of one calendar: the start and selection dates, flags, per-weekday
 * disable flags, the current month and week, and the lists of events and offers. findEvents and
 * findOffers scan their lists in order. Each returns a new list of the entries whose date matches
 * the given day by year, month and day, ignoring hour and minute.
 */
package com.library.calendar.calendarlibrary.calendario.mapper

class CalendarConfig2
{
    var start: DataObject = DataObject()
    var startSelection: DataObject = DataObject()

    var end : Boolean = false
    var endSelection : Boolean = false
    // configuration
    val config : Config = Config()

    var dayOfWeekDisabled: ArrayList<Boolean> = ArrayList<Boolean>()

    var dayOfWeekDisabledDataEnd: DataObject = DataObject()
    var dayOfWeekDisabledDataStart: DataObject = DataObject()


    var positionSelection : CalendarConfig = CalendarConfig()

    var eventsConfig: ArrayList<Event> = ArrayList<Event>()
    var offersConfig: ArrayList<Offer2> = ArrayList<Offer2>()

    fun findEvents(dataIn : DataObject) : ArrayList<Event>
    {
        val myAnswer: ArrayList<Event> = ArrayList()

        for(i in 0 until eventsConfig.size)
        {
            val e : Event = eventsConfig[i]
            // The result is a fresh list that is empty, not null, when nothing matches, so callers
            // may modify it without touching eventsConfig.
            if(dataIn.equal(e.date) ) myAnswer.add(e)
        }
        return myAnswer
    }
    fun findOffers(dataIn : DataObject) :  ArrayList<Offer2>
    {
        val myAnswer : ArrayList<Offer2> = ArrayList()

        for(i in 0 until offersConfig.size)
        {
            val e : Offer2 = offersConfig[i]
            if(dataIn.equal(e.date)) myAnswer.add(e)
        }
        return myAnswer
    }

    var currMonth: Int = 0

    var currWeekOfYear: Int = 0

    val viewListEvent: ElementViewEvent = ElementViewEvent()

    val viewListOffer: ElementViewEvent = ElementViewEvent()


}
