package com.quanevo.mobile.airports2

import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBO

/** The airport list service's answer (airportlist.airports). */
typealias AirportList = ListaAeroportiBO
