/*
 * Names a plain ArrayList of Route objects with no extra behaviour.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista.itinerary;

import java.util.ArrayList;

public class RouteList extends ArrayList<Route> {

}
