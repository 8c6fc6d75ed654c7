package com.quanevo.mobile.analytics;

/**
 * The check-in search types as the search screens report them: the same values as AnalyticsKeys'.
 */
public final class AAnalyticsManager {

    public static final String TICKET = AnalyticsKeys.TICKET;
    public static final String MILLEMIGLIA = AnalyticsKeys.MILLEMIGLIA;
    public static final String NEW_CHECKIN_SEARCH_TYPE_PNR = AnalyticsKeys.PNR;
    public static final String NEW_CHECKIN_SEARCH_TYPE_TICKET = TICKET;
    public static final String NEW_CHECKIN_SEARCH_TYPE_FF = MILLEMIGLIA;
}
