/*
 * Inserts locale grouping separators into the integer part of a numeric string, treating the first
 * comma as the decimal mark and reattaching everything from it afterwards; null yields an empty
 * string.
 */
package app.branch;

import java.util.Locale;

public abstract class NumberFormatter {

    public static String formatThousands(String number) {
        if (number == null)
            return "";

        try {
            String addData = "";
            int pos = number.indexOf(",");
            if (pos >= 0) {
                addData = number.substring(pos); // comma and decimal digits
                number = number.substring( 0, pos); // integer part only
            }
            // With an English default locale, "1234567,5" becomes "1,234,567" here and then gets
            // ",5" appended; a non-digit or out-of-int-range part makes parseInt throw, so the
            // formatting is skipped.
            number = String.format(Locale.getDefault(), "%,d", Integer.parseInt( number ) );

            // reassemble the number
            if (addData.length() > 0)
                number = number + addData;
        }
        catch (Exception e) {
        }

        return number;
    }
}
