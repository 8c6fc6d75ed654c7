/*
 * Checks and normalizes form input for one validation kind at a time. format dispatches on the
 * kind and, for most kinds, calls isValid first; it then strips or spaces out punctuation with
 * replaceSpecialChars, maps accented letters to plain uppercase ones with replaceLatinChars,
 * trims, and sometimes uppercases. isValid checks either a length range or one of the precompiled
 * patterns, and card numbers also pass a Luhn check once spaces are removed. All state lives in
 * private companion patterns and tables that are only read, so calls need no order.
 */
package app.branch

import java.util.Locale
import java.util.regex.Pattern

class InputValidator {

    /**
     * The validation kinds. Java callers hold them as Type2, and some screens name them through
     * ValidationType.
     */
    interface Type2

    /**
     * Each of these 18 constants has its own branch in both isValid and format, so their else
     * branches only catch null or other Type2 implementations.
     */
    enum class Type : Type2 { V_PNR, V_GENERIC_TXT, V_TEXT_ONLY,V_NOMINATIVE,V_EMAIL,V_PHONE, V_NUMBER, V_PAYMENT_CVC_3, V_PAYMENT_CVC_4, V_PAYMENT_CARD_NUM, V_FREQUENT_FLAYER,V_TICKET_NUMBER, V_NO_SPECIAL, V_NO_SPECIAL_AND_SYMBOLS, V_ADDRESS, V_CITY, V_DATE, V_FREE_TEXT}

    object ValidationType {
        @JvmField val V_PNR = Type.V_PNR
        @JvmField val V_NOMINATIVE = Type.V_NOMINATIVE
        @JvmField val V_FREQUENT_FLAYER = Type.V_FREQUENT_FLAYER
        @JvmField val V_TICKET_NUMBER = Type.V_TICKET_NUMBER
        @JvmField val V_PAYMENT_CARD_NUM = Type.V_PAYMENT_CARD_NUM
    }

    companion object companion {
        /**
         * The card pattern allows 13 to 16 digits and no separators. isValid removes spaces before
         * matching.
         */
        private val cardPattern: Pattern = Pattern.compile("^[0-9]{13,16}$")
        private val cvc3Pattern: Pattern = Pattern.compile("^[0-9]{3}$")
        private val cvc4Pattern: Pattern = Pattern.compile("^[0-9]{4}$")
        /**
         * A phone number must be 5 to 15 digits, with no plus sign or separators.
         */
        private val phonePattern: Pattern = Pattern.compile("^[0-9]{5,15}+$")
        private val numberPattern: Pattern = Pattern.compile("^[0-9]+$")
        /**
         * Because the first and last groups allow 2 to 4 digits, both 2024-01-31 and 31-01-2024
         * match. Ranges are not checked, so 99-99-99 also matches.
         */
        private val datePattern: Pattern = Pattern.compile("^[0-9]{2,4}-[0-9]{2}-[0-9]{2,4}$")
        /**
         * There are no anchors here, but matches() requires the whole string to match. isValid
         * lowercases the input before matching.
         */
        private val emailPattern: Pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")
        /**
         * This allows letters (including the À-ÿ block), hyphen, underscore, space and apostrophe.
         * The empty string matches, so the length check in isValid is what rejects it.
         */
        private val textPattern: Pattern = Pattern.compile("^[a-zA-ZÀ-ÿ\\-_ ']*$")

        /**
         * The values are unaccented uppercase letters, so 'é' maps to 'E' even within lowercase
         * text.
         */
        private val latinCharReplacements: Map<Any, Char> = mapOf(
            'Ç' to 'C',
            'Á' to 'A', 'á' to 'A', 'À' to 'A', 'à' to 'A', 'Â' to 'A', 'â' to 'A', 'Ã' to 'A', 'ã' to 'A', 'Ä' to 'A', 'ä' to 'A', 'Ą' to 'A', 'ą' to 'A',
            'Ć' to 'C', 'ć' to 'C', 'Ç' to 'C', 'ç' to 'C',
            'È' to 'E', 'è' to 'E', 'É' to 'E', 'é' to 'E', 'Ê' to 'E', 'ê' to 'E', 'Ë' to 'E', 'ë' to 'E', 'Ę' to 'E', 'ę' to 'E',
            'Ì' to 'I', 'ì' to 'I', 'Í' to 'I', 'í' to 'I', 'Î' to 'I', 'î' to 'I', 'Ï' to 'I', 'ï' to 'I',
            "J\u0301\u0301\u0301" to 'J', "j\u0301\u0301" to 'J', // J followed by combining acute accents
            'Ł' to 'L', 'ł' to 'L',
            'Ń' to 'N', 'ń' to 'N',  'Ñ' to 'N', 'ñ' to 'N',
            'Ő' to 'O', 'ő' to 'O', 'Ô' to 'O', 'ô' to 'O', 'Ò' to 'O', 'ò' to 'O', 'Ó' to 'O', 'ó' to 'O', 'Ô' to 'O', 'ô' to 'O', 'Ö' to 'O', 'ö' to 'O', 'Õ' to 'O', 'õ' to 'O',
            'Ś' to 'S', 'ś' to 'S',
            'Ú' to 'U', 'ú' to 'U', 'Ű' to 'U', 'ű' to 'U', 'Ù' to 'U', 'ù' to 'U', 'Û' to 'U', 'û' to 'U', 'Ü' to 'U', 'ü' to 'U',
            'Ÿ' to 'Y', 'ÿ' to 'Y', 'Ý' to 'Y', 'ý' to 'Y',
            'Ź' to 'Z', 'ź' to 'Z', 'Ż' to 'Z', 'ż' to 'Z'
        )
        /**
         * replaceSpecialChars deletes these characters or turns them into a given replacement.
         */
        private val specialChars: ArrayList<Char> = arrayListOf('/', ';', '!', '.', '^', '$', '*', '+', '?', '(', ')', '[', ']', '{', '}', '\\', '|', '-', '_', '\'', '"', '&', ',')

        /**
         * Returns the cleaned value, or null when the input fails isValid or the type is
         * null. V_PHONE is the one exception and is never validated here.
         */
        fun format(type: Type2?, input: String): String? {
            // A null type falls to else and yields null.
            return when(type){
                //GENERAL
                Type.V_GENERIC_TXT,
                // Nominative - Uppercase text
                Type.V_NOMINATIVE -> if (isValid(type, input)){
                                        // Removal happens before accent mapping and uppercasing.
                                        // For example, " O'Brien-Müller " becomes "OBrienMüller",
                                        // then "OBrienMUller", then "OBRIENMULLER". The trim comes
                                        // after validation, so an all-space name passes isValid
                                        // and returns "".
                                        replaceLatinChars(replaceSpecialChars(input))
                                            .trim()
                                            .uppercase(Locale.getDefault())
                                    } else
                                        null

                // PHONE
                Type.V_PHONE -> replaceSpecialChars(input)                          // just replace the specials chars
                                                .trim()
                                                .uppercase(Locale.getDefault())
                // These kinds keep their original letter case. The length limit applies to the raw
                // input, before punctuation is removed.
                Type.V_NO_SPECIAL,
                Type.V_ADDRESS -> if (isValid(type, input))
                                        replaceLatinChars(replaceSpecialChars(input))
                                            .trim()
                                    else
                                        null
                Type.V_CITY,
                Type.V_NO_SPECIAL_AND_SYMBOLS -> if (isValid(type, input))     // special chars become spaces
                                                // Only the ends are trimmed, so "St. Louis-Park"
                                                // becomes "St  Louis Park", with a double space.
                                                replaceLatinChars(replaceSpecialChars(input, " "))
                                                    .trim()
                                                else
                                                    null

                Type.V_PNR,
                // Email
                Type.V_EMAIL,
                //FREQUENT_FLAYER and TICKET NUMBER
                Type.V_FREQUENT_FLAYER,
                Type.V_TICKET_NUMBER,
                // NUMBERS
                // CVC 3 and 4
                Type.V_PAYMENT_CVC_3,
                Type.V_PAYMENT_CVC_4,
                Type.V_PAYMENT_CARD_NUM,
                Type.V_NUMBER,
                // DATE
                Type.V_DATE,
                Type.V_TEXT_ONLY,
                Type.V_FREE_TEXT -> if (isValid(type, input))                // must be valid
                                        // Apart from trimming and uppercasing, the input is
                                        // returned as is. A card number typed as "4111 1111 1111
                                        // 1111" keeps its inner spaces, even though validation
                                        // ignored them.
                                        input.trim().uppercase(Locale.getDefault())
                                else
                                    null
                else -> null

            }
        }

        // check if input is valid for a given validation type
        fun isValid(type: Type2?, input: String?): Boolean{
            return if (type == null || input == null)
                false
            else
                when (type){
                    // Length checks use the untrimmed input, so surrounding spaces count toward
                    // the limit.
                    Type.V_PNR -> input.length in 5..6
                    Type.V_FREQUENT_FLAYER -> input.length in 1..10
                    Type.V_TICKET_NUMBER -> input.length == 13
                    Type.V_GENERIC_TXT -> input.length in 1..50
                    // The pattern is tested on the trimmed text, but the length is tested on the
                    // raw text.
                    Type.V_TEXT_ONLY -> textPattern.matcher(input.trim()).matches() && input.length in 1..50
                    // Nominative input has no upper length limit. Only digits make it fail.
                    Type.V_NOMINATIVE -> input.isNotEmpty() && !containsDigit(input)
                    Type.V_NO_SPECIAL -> input.length in 1..50
                    Type.V_NO_SPECIAL_AND_SYMBOLS -> input.length in 1..50
                    Type.V_EMAIL -> emailPattern.matcher(input.trim().lowercase(Locale.getDefault())).matches()
                    Type.V_PHONE -> phonePattern.matcher(input.trim()).matches()
                    Type.V_NUMBER -> numberPattern.matcher(input.trim()).matches()
                    Type.V_PAYMENT_CVC_3 -> cvc3Pattern.matcher(input.trim()).matches()
                    Type.V_PAYMENT_CVC_4 -> cvc4Pattern.matcher(input.trim()).matches()
                    Type.V_ADDRESS -> input.length in 1..60
                    Type.V_CITY -> input.length in 1..31
                    Type.V_FREE_TEXT -> input.length in 1..50
                    Type.V_DATE -> datePattern.matcher(input.trim()).matches()
                    Type.V_PAYMENT_CARD_NUM -> {
                                                // For example, "4111 1111 1111 1111" becomes 16
                                                // digits, which fit the pattern and give a Luhn sum
                                                // of 30.
                                                val inputNoSpaces = input.replace(" ", "")
                                                cardPattern.matcher(inputNoSpaces).matches() && isLuhnChecksumValid(inputNoSpaces)
                                            }
                    else -> false
                }
        }

        private fun replaceLatinChars(s: String): String{
            var s = s
            // The loop walks over the string as it was when the loop began. replace swaps every
            // occurrence, so repeated characters only cause redundant passes.
            for (c in s)
                if (latinCharReplacements.containsKey(c))
                    s = s.replace("" + c, "" + latinCharReplacements[c])

            return s
        }

        /**
         * With the default empty withChar, matched characters are deleted.
         */
        private fun replaceSpecialChars(s: String, withChar: String = ""): String{
            var s = s
            for (c in s)
                if (specialChars.contains(c))
                    s = s.replace("" + c, withChar)

            return s
        }

        // Luhn standard checksum algorithm
        private fun isLuhnChecksumValid(s: String): Boolean {
            var count = 0
            var alternate = false
            // The walk goes from right to left and doubles every second digit, starting with the
            // second from the right. For 4111111111111111: eight undoubled ones give 8, seven
            // doubled ones give 14, and the leading 4 doubled gives 8, for a total of 30.
            for (i in s.length - 1 downTo 0) {
                var n = s[i] - '0'
                // Characters that are not digits are skipped without flipping alternate. The card
                // pattern already ensures only digits arrive here.
                if (n in 0..9) {
                    if (alternate) {
                        n *= 2
                        // Subtracting 9 equals summing the product's digits: 7 doubled is 14,
                        // which becomes 5.
                        if (n > 9) {
                            n -= 9
                        }
                    }
                    count += n
                    alternate = !alternate
                }
            }
            return count % 10 == 0
        }

        private fun containsDigit(s: String): Boolean {
            // Character.isDigit also counts non-ASCII digits, such as Arabic-Indic ones.
            return s.isNotEmpty() && s.any { Character.isDigit(it) }
        }
    }
}
