/*
 * Holds a parsed push message: extras, an optional deep link, delivery id and token, title and
 * body. It implements Parcelable by hand, so writeToParcel and PayloadCreator must keep the same
 * field order. On read, a missing bundle becomes an empty Bundle and missing strings become empty,
 * except deepLink, which stays null.
 */
package push

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class CustomerIOParsedPushPayload(
  private val extras: Bundle,
  val deepLink: String?,
  val cioDeliveryId: String,
  val cioDeliveryToken: String,
  private val title: String,
  private val body: String,
) : Parcelable {
  class PayloadCreator : Parcelable.Creator<CustomerIOParsedPushPayload> {
    override fun createFromParcel(parcel: Parcel) = CustomerIOParsedPushPayload(
      extras = parcel.readBundle(Bundle::class.java.classLoader) ?: Bundle(),
      deepLink = parcel.readString(),
      cioDeliveryId = parcel.readString().orEmpty(),
      cioDeliveryToken = parcel.readString().orEmpty(),
      title = parcel.readString().orEmpty(),
      body = parcel.readString().orEmpty(),
    )

    override fun newArray(size: Int): Array<CustomerIOParsedPushPayload?> = arrayOfNulls(size)
  }

  /**
   * Zero declares no special contents such as file descriptors.
   */
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeBundle(extras)
    parcel.writeString(deepLink)
    parcel.writeString(cioDeliveryId)
    parcel.writeString(cioDeliveryToken)
    parcel.writeString(title)
    parcel.writeString(body)
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android looks up by that name when
     * unparceling.
     */
    @JvmField
    val CREATOR: PayloadCreator = PayloadCreator()
  }
}
