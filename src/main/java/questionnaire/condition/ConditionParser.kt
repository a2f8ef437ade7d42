package questionnaire.condition

import android.content.Context

/** Text checks the questionnaire's answers go through. */
object ConditionParser {

    /**
     * A number in international form: "+", a country code not starting with 0, then digits, 8 to
     * 15 digits in all (E.164). Spaces, dashes, dots and brackets between digits are allowed, so
     * "+370 612 34567" and "+1 (555) 123-4567" pass while "0612 34567" does not.
     */
    fun isValidInternationalPhoneNumber(number: CharSequence, context: Context): Boolean {
        val compact = number.toString().filterNot { it.isWhitespace() || it in "-.()" }
        return INTERNATIONAL_NUMBER.matches(compact)
    }

    /** The text with every whitespace character taken out: " a, b " gives "a,b". */
    fun removeWhiteSpaces(text: String): String = text.filterNot { it.isWhitespace() }

    private val INTERNATIONAL_NUMBER = Regex("\\+[1-9][0-9]{7,14}")
}
