package app.document

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The chosen document's label: a known name, or the raw type name when none is known. */
sealed class DocumentState : Parcelable {

    @Parcelize
    data class DocumentNameKnown(val _url: String) : DocumentState()

    @Parcelize
    data class DocumentNameUnknown(val documentName: String?) : DocumentState()
}
