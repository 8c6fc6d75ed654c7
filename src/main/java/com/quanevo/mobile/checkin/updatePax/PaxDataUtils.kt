/*
 * Passenger-update check-in helpers convert dates between the picker's "dd MMM yyyy" display form
 * and a "yyyy-MM-dd'T'HH:mm:ss'Z'" request form, map gender labels to codes through the activity's
 * string resources, and translate nation codes and names. Nation lookups read the lazily built
 * nationList, so the first call that needs it reads an asset file. The date converters log a parse
 * failure and return "" instead of throwing.
 */
package com.quanevo.mobile.checkin.updatePax

import android.util.Log
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.updatePax.controllers.DocumentType
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.utils.CommonUtils
import com.quanevo.mobile.utils.DateHelper
import com.alritor.genericlistfragment.GenericListKeyValue
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale

class PaxDataUtils(private val activity: BaseCheckinActivity) {

    // Entries in the nation asset are separated by "-", each holding "title|subtitle"
    val nationList: ArrayList<GenericListKeyValue> by lazy {
        val genericList = ArrayList<GenericListKeyValue>()
        try {

            val inputStream: InputStream
            // Italian-language devices read the Italian nation list; every other language reads
            // the default one.
            if (DateHelper.getLocaleLanguage(this.activity) == Locale.ITALIAN) {
                inputStream = this.activity.assets.open("nation_IT.txt")
            } else {
                inputStream = this.activity.assets.open("nation.txt")
            }


            val inputString = CommonUtils.readStream(inputStream)
            for (element in inputString.split("-")) {
                val splittedValue = element.split("|")
                val genericListItem = GenericListKeyValue(splittedValue[0], splittedValue[1])
                genericList.add(genericListItem)
            }

        } catch (e: IOException) {
            // On a read failure the list keeps whatever was added so far, and lookups of missing
            // entries return "undefined".
            Log.e("Parse Error ", e.message.orEmpty())
        }
        genericList
    }

    /**
     * The device's locale, in which the date picker writes its dates; captured once at construction.
     */
    private val locale: Locale = Locale.getDefault()

    fun isEstaRequired(passenger: Passenger?): Boolean {
        if (passenger == null) return false
        val document =
            passenger.documentRequired.find { it.code == DocumentType.DocumentCode.ESTA.code }
        // A null passenger, or one without an ESTA document, gives false; an ESTA document gives
        // true unless its free text is exactly "VERIFY U.S. VISA".
        return document != null && document.freeText != "VERIFY U.S. VISA"
    }

    fun formatDate(date: String): String {
        return try {
            // "05 Mar 2024" becomes "2024-03-05T00:00:00Z"; the time is zero because the input has
            // none, and the quoted 'Z' is literal text, so no time-zone conversion happens.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale)
                .format(SimpleDateFormat("dd MMM yyyy", locale).parse(date))
        } catch (e: Exception) {
            Log.e("ParseFailed", "Failed to parse $date", e)
            ""
        }
    }

    fun dialogFormat(date: String): String {
        return try {
            // "2024-03-05" becomes "05 Mar 2024"; month names follow the locale captured at
            // construction.
            SimpleDateFormat("dd MMM yyyy", locale)
                .format(SimpleDateFormat("yyyy-MM-dd", locale).parse(date))
        } catch (e: Exception) {
            Log.e("ParseFailed", "Failed to parse $date", e)
            ""
        }
    }


    fun reverseFormatDate(date: String): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale)
            // Parses the request form back to display form, dropping the time part.
            SimpleDateFormat("dd MMM yyyy", locale).format(sdf.parse(date))
        } catch (e: Exception) {
            Log.e("ReverseParseFailed", "Failed to parse $date", e)
            ""
        }
    }

    fun getDocumentNumberFromRequest(number: String): String {
        // Needs a "|" in the input: "AB123|IT" gives "AB123".
        return number.substring(0, number.indexOf("|"))
    }

    fun getOtherDocsInformationFromRequest(number: String): List<String> {
        return number.split("|")
    }

    fun getResidentInformationFromRequest(number: String): List<String> {
        return number.split("|")
    }

    fun getGenderName(gender: String): String {
        // "" gives ""; "M" or any casing of "male" gives the male label; every other value,
        // including "F", gives the female label.
        return if (gender == "") "" else if (gender == "M" || gender.lowercase(Locale.getDefault()) == "male") {
            activity.resources.getString(R.string.fingerprint_settings_male)
        } else {
            activity.resources.getString(R.string.fingerprint_settings_female)
        }
    }

    fun getGenderCode(gender: String): String {
        // Any text that differs from the male label yields "F".
        return if (gender == this.activity.resources.getString(R.string.fingerprint_settings_male)) "M" else "F"
    }

    fun isQuanevoProgram(program: String?): Boolean {
        // Matching ignores case; a null program gives false.
        return when (program?.lowercase(Locale.getDefault())) {
            "millemiglia", "freccia alata plus", "ulisse", "freccia alata" -> {
                true
            }

            else -> {
                false
            }
        }
    }

    fun isUnitedStates(nation: String): Boolean {
        // Case-insensitive, so a stored "us" also counts.
        return getNationCode(nation).equals("US", true)
    }

    fun getNationCode(nation: String): String {
        // Entries hold the code in title and the name in subtitle; an unknown name gives
        // "undefined".
        return nationList.firstOrNull { it.subtitle == nation }?.title ?: "undefined"

    }

    fun getNationName(nation: String): String {
        return nationList.firstOrNull { it.title == nation }?.subtitle ?: "undefined"
    }

}
