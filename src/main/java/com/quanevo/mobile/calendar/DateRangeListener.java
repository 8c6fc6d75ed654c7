package com.quanevo.mobile.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * A callback called when the user selects a date.
 */
public interface DateRangeListener {

  /**
   * permitStart and permitEnd are boxed Booleans and may be null, so check before unboxing.
   */
  void onDatesSelected(Date date, Boolean permitStart, Boolean permitEnd,
                       boolean[] flagsDisponibilitaDate,
                       boolean[] flagsSelezionabilitaDate,
                       Calendar rangeMinDate,
                       Calendar rangeMaxDate);

}
