/*
 * Formats a Float price as a euro string with a comma decimal separator and two fraction digits,
 * so 12.5f gives "€ 12,50".
 */
package com.quanevo.mobile.checkin.ancillary

import java.text.DecimalFormat

object PriceFormatter {

    fun formatFloat(price: Float): String {
        // Zero is returned directly because the "#.00" pattern prints no integer digit for it.
        if (price == 0f) return "€ 0,00"

        val formatter = DecimalFormat("#.00")
        val decimalFormatSymbols = formatter.decimalFormatSymbols
        decimalFormatSymbols.decimalSeparator = ','
        decimalFormatSymbols.groupingSeparator = '.'

        formatter.decimalFormatSymbols = decimalFormatSymbols
        return "€ ".plus(formatter.format(price))
    }
}
