/*
 * Collects passenger names with their booking codes into a list and wraps that list in a
 * SearchMyFlightList for a flight search. buildFlightList always returns the same
 * SearchMyFlightList instance, set to the list accumulated so far.
 */
package com.quanevo.mobile.myflight.utils;

import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightFFBI;
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightList;

import java.util.ArrayList;

public class SearchMyFlightBuilder {

    private SearchMyFlightList flightList = new SearchMyFlightList();
    private ArrayList<SearchMyFlightFFBI> ffbiList = new ArrayList<>();

    public SearchMyFlightBuilder() {
    }

    /**
     * Each call appends one entry; duplicate passengers are not filtered.
     */
    public void addPassenger(String firstname, String lastname, String reservationCode){
        SearchMyFlightFFBI mFfbBi = new SearchMyFlightFFBI();
        mFfbBi.setFirstName(firstname);
        mFfbBi.setLastName(lastname);
        mFfbBi.setReservationCode(reservationCode);
        ffbiList.add(mFfbBi);
    }

    public ArrayList<SearchMyFlightFFBI> getFfbiList() {
        return ffbiList;
    }

    public SearchMyFlightList buildFlightList(){
        flightList.setFlight(ffbiList);
        return flightList;
    }
}
