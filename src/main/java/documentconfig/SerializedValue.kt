package documentconfig

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One value of a step's settings, as the server sent it. */
sealed class SerializedValue : Parcelable {

    @Parcelize
    data class BooleanValue(val value: Boolean) : SerializedValue()

    @Parcelize
    data class IntValue(val value: Int) : SerializedValue()

    @Parcelize
    data class StringValue(val value: String) : SerializedValue()
}
