/*
 * Makes a document choice parcelable by hand: the type travels as its enum name and the state as a
 * nested parcelable, and CREATOR reads both back.
 */
package documentconfig

import android.os.Parcel
import android.os.Parcelable
import app.document.DocumentState
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum

/** The selected document type and the label it is shown with. */
class DocumentDetails(val documentType: DocumentTypeEnum, val documentState: DocumentState) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel's read order: the name string first, then the state.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentType.name)
        dest.writeParcelable(documentState, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentDetails> {
            // valueOf throws on a name that is no DocumentTypeEnum constant, and the !! calls
            // throw on a null string or state.
            override fun createFromParcel(parcel: Parcel) = DocumentDetails(
                DocumentTypeEnum.valueOf(parcel.readString()!!),
                parcel.readParcelable(DocumentState::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<DocumentDetails?> = arrayOfNulls(size)
        }
    }
}
