/*
 * Comparison first calls validate on this object and then on the other one; validateDetails runs
 * on both only when the primary level comparison gives zero.
 */
package app.status

abstract class StatusComparable : Comparable<StatusComparable> {

    abstract fun validateDetails()

    final override fun compareTo(other: StatusComparable): Int {

        validate()
        other.validate()

        val primaryCompare = StatusLevel.ERROR.compareTo(StatusLevel.ERROR)
        if (primaryCompare == 0) {

            validateDetails()
            other.validateDetails()
        }
        return primaryCompare
    }
    abstract fun validate()

}
