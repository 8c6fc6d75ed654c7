/*
 * Holds the string keys that name parameters in the analytics event maps. The tracker subclass
 * reads these fields directly when building each map. The fields are static but not final, so a
 * reassignment changes the key used by every later event.
 */
package com.quanevo.mobile.analytics;

public abstract class AnalyticsKeys {

    // MANAGED ERROR
    public static String SECTION = "section";
    public static String SERVER_ERROR = "server_error";
    /**
     * Holds the same text as INFO_ERROR_MESSAGE, so maps built with either key fill one parameter.
     */
    public static String INFO_ERROR = "info_error";

    // MANAGED ULISSE
    public static String ULISSE_DATA = "ulisse_data";
    public static String ULISSE_VISUALIZATION = "ulisse_visualization";
    /**
     * In the ulisse event, this key and ULISSE_DOWNLOAD carry Boolean values, while
     * ULISSE_VISUALIZATION carries the strings "true" or "false".
     */
    public static String ULISSE_ERROR = "ulisse_error";
    public static String ULISSE_ERROR_DESCRIPTION = "ulisse_error_description";
    public static String ULISSE_DOWNLOAD = "ulisse_download";

    //MASCHERINHERA
    public static String VISUALIZZAZIONI_MASCHERINA = "visualizzazioni_mascherina";

    //EVENT
    public static String SWITCH_FROM_TO = "switch_from_to";

    //MY FLIGHT
    public static String FLIGHT_ADDED = "flight_added";
    public static String FLIGHT_ROUTE = "flight_route";
    public static String NUMBER_OF_PASSENGERS = "number_of_passengers";

    //ERROR
    public static String INFO_ERROR_MESSAGE = "info_error";
    public static String ERROR = "error";

    //FINGERPRINT ERROR
    public static String FINGERPRINT_INFO_ERROR = "fingerprint_info_error";

    //ANCILLARY BUNDLE
    public static String PNR = "pnr";
    public static String TICKET = "ticket";
    public static String MILLEMIGLIA = "millemiglia";

    //API ERROR FOR NEW CHECKIN
    public static String API_REQUEST_URL = "api_request_url";
    public static String API_REQUEST_ERROR = "api_request_error";

}
