package answer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One answer to a questionnaire question: text or a choice, a yes/no, or several choices. */
sealed class AnswerValue : Parcelable {

    @Parcelize
    data class StringAnswer(val value: String?) : AnswerValue()

    @Parcelize
    data class BooleanAnswer(val value: Boolean?) : AnswerValue()

    @Parcelize
    data class ListAnswer(val value: List<String>?) : AnswerValue()
}
