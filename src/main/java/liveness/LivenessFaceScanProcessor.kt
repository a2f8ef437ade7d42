package liveness

import com.jalvolia.sdk.JalvoLiaFaceScanProcessor
import io.reactivex.rxjava3.subjects.PublishSubject
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import liveness.LivenessState

/**
 * Scan outcomes and JalvoLia errors come on separate streams, so consumers subscribe to both.
 */
interface LivenessFaceScanProcessor : JalvoLiaFaceScanProcessor {
    val jalvoLiaErrors: PublishSubject<JalvoLiaError>
    val faceScanResults: PublishSubject<LivenessState>
}
