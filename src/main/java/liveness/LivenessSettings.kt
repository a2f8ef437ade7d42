package liveness

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Three liveness flags that a host may set on the UI settings; no screen reads them yet. */
@Parcelize
class LivenessSettings(val first: Boolean, val second: Boolean, val third: Boolean) : Parcelable
