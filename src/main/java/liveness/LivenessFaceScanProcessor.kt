package liveness

import com.jalvolia.sdk.JalvoLiaFaceScanProcessor
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import liveness.LivenessState

/**
 * Scan outcomes and JalvoLia errors come on separate streams, so consumers subscribe to both.
 */
interface LivenessFaceScanProcessor : JalvoLiaFaceScanProcessor {
    val jalvoLiaErrors: xf.b_2<JalvoLiaError>
    val faceScanResults: xf.b_2<LivenessState>
}
