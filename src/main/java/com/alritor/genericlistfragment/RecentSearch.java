/*
 * GenericListItem subtype adding airport, country and code strings for airport search rows.
 */
package com.alritor.genericlistfragment;

public class RecentSearch extends GenericListItem {

    private String airport;
    private String country;
    private String code;

    public String getCountry() {
        return country;
    }

    public String getAirport() {
        return airport;
    }

    public RecentSearch(String airport, String code, String country, String airportTitle, String codeTitle) {
        // The first two arguments become title and subtitle, while airportTitle backs getAirport.
        super(airport, code);
        this.country = country;
        this.code = codeTitle;
        this.airport = airportTitle;
    }
}
