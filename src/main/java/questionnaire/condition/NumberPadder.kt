package questionnaire.condition

/** Writes the day, month, hour and minute parts of questionnaire answers. */
object NumberPadder {
    /** The number with a leading zero below ten: 7 gives "07", 12 gives "12". */
    fun pad(number: Int): String = number.toString().padStart(2, '0')
}
