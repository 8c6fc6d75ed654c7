package com.quanevo.mobile.checkin.updatePax.controllers

import com.alritor.genericlistfragment.GenericListKeyValue

/**
 * The countries the passenger data screen offers, each titled with its name.
 */
class CountryListHolder(val countries: List<GenericListKeyValue>)
