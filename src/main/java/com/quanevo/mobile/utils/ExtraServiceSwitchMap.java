package com.quanevo.mobile.utils;

// Switch case numbers for ExtraServices.ServiceType, indexed by ordinal
public final class ExtraServiceSwitchMap {
    /**
     * Sized from values(), so a new enum constant cannot overflow the array. Types not listed here
     * stay 0 and match no case.
     */
    public static final int[] SERVICE_TYPE_CASES = new int[ExtraServices.ServiceType.values().length];
    public static final int[] SERVICE_TYPE_CASES_COPY;

    static {
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.FAST_TRACK.ordinal()] = 1;
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.LOUNGE.ordinal()] = 2;
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.FIRST_EXTRA_BAGGAGE.ordinal()] = 3;
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.SECOND_EXTRA_BAGGAGE.ordinal()] = 4;
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.MORE_EXTRA_BAGGAGE_23KG.ordinal()] = 5;
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.MORE_EXTRA_BAGGAGE_32KG.ordinal()] = 6;
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.ASSICURAZIONE.ordinal()] = 7;
        SERVICE_TYPE_CASES[ExtraServices.ServiceType.COMFORT_SEAT.ordinal()] = 8;
        // Second table with the same numbers; both are read by index in the same way.
        SERVICE_TYPE_CASES_COPY = new int[ExtraServices.ServiceType.values().length];
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.FAST_TRACK.ordinal()] = 1;
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.LOUNGE.ordinal()] = 2;
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.FIRST_EXTRA_BAGGAGE.ordinal()] = 3;
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.SECOND_EXTRA_BAGGAGE.ordinal()] = 4;
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.MORE_EXTRA_BAGGAGE_23KG.ordinal()] = 5;
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.MORE_EXTRA_BAGGAGE_32KG.ordinal()] = 6;
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.ASSICURAZIONE.ordinal()] = 7;
        SERVICE_TYPE_CASES_COPY[ExtraServices.ServiceType.COMFORT_SEAT.ordinal()] = 8;
    }
}
