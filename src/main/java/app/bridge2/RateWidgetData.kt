/*
 * Holds one coin's display fields for the rate widgets, each stored as ready-to-show text. equals
 * and hashCode cover all five fields, including the private coinCode, and combine the hashes with
 * the usual multiplier of 31. As a result, two entries parsed from identical JSON compare equal.
 * toString labels its output RateWidgetAndroidData rather than this class's name, which matters
 * when searching the printed log lines.
 */
package app.bridge2

class RateWidgetData(
    private val coinCode: String,
    val coinTitle: String,
    val coinIcon: String,
    val coinRate: String,
    val rateDifference: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateWidgetData) return false
        if (coinCode != other.coinCode) return false
        if (coinTitle != other.coinTitle) return false
        if (coinIcon != other.coinIcon) return false
        if (coinRate != other.coinRate) return false
        if (rateDifference != other.rateDifference) return false
        return true
    }

    override fun hashCode(): Int {
        var result = coinCode.hashCode()
        result = 31 * result + coinTitle.hashCode()
        result = 31 * result + coinIcon.hashCode()
        result = 31 * result + coinRate.hashCode()
        result = 31 * result + rateDifference.hashCode()
        return result
    }

    override fun toString(): String {
        return "RateWidgetAndroidData(" +
                "coinCode=$coinCode, " +
                "coinTitle=$coinTitle, " +
                "coinIcon=$coinIcon, " +
                "coinRate=$coinRate, " +
                "rateDifference=$rateDifference" +
                ")"
    }
}
