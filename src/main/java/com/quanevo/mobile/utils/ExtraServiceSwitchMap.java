/*
 * Two int arrays, sized by the number of AncillaryType constants, are filled with the same case
 * numbers 1 to 8 in the static initializer. SERVICE_TYPE_CASES is created at its declaration and
 * SERVICE_TYPE_CASES_COPY inside the block. A lookup is array[type.ordinal()].
 */
package com.quanevo.mobile.utils;

// Switch case numbers for AncillaryHelper.AncillaryType, indexed by ordinal
public final class ExtraServiceSwitchMap {
    /**
     * A constant added to the enum without a matching line below keeps the array default 0, so it
     * matches none of the cases 1 to 8.
     */
    public static final int[] SERVICE_TYPE_CASES = new int[AncillaryHelper.AncillaryType.values().length];
    /**
     * The final field is assigned only in the static block. It is a separate array, so a write
     * into one array leaves the other unchanged.
     */
    public static final int[] SERVICE_TYPE_CASES_COPY;

    static {
        // The arrays are built at class load from ordinal(), so each case number follows its
        // constant even if the enum's declaration order changes.
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.FAST_TRACK.ordinal()] = 1;
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.LOUNGE.ordinal()] = 2;
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.FIRST_EXTRA_BAGGAGE.ordinal()] = 3;
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.SECOND_EXTRA_BAGGAGE.ordinal()] = 4;
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_23KG.ordinal()] = 5;
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_32KG.ordinal()] = 6;
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.ASSICURAZIONE.ordinal()] = 7;
        SERVICE_TYPE_CASES[AncillaryHelper.AncillaryType.COMFORT_SEAT.ordinal()] = 8;
        SERVICE_TYPE_CASES_COPY = new int[AncillaryHelper.AncillaryType.values().length];
        // Example: SERVICE_TYPE_CASES_COPY[LOUNGE.ordinal()] yields 2, the same as
        // SERVICE_TYPE_CASES, wherever LOUNGE sits in the enum.
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.FAST_TRACK.ordinal()] = 1;
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.LOUNGE.ordinal()] = 2;
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.FIRST_EXTRA_BAGGAGE.ordinal()] = 3;
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.SECOND_EXTRA_BAGGAGE.ordinal()] = 4;
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_23KG.ordinal()] = 5;
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_32KG.ordinal()] = 6;
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.ASSICURAZIONE.ordinal()] = 7;
        SERVICE_TYPE_CASES_COPY[AncillaryHelper.AncillaryType.COMFORT_SEAT.ordinal()] = 8;
    }
}
