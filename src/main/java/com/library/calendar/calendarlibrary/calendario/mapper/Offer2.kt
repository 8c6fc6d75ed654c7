package com.library.calendar.calendarlibrary.calendario.mapper

/**
 * A special offer on one day: text heads the day's offer panel, description is what the offer list
 * and the day label show.
 */
class Offer2(var date: DataObject = DataObject(), var text: String = "", var description: String = "")
