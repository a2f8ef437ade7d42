package com.gallaza.gallazaSdk.liveness.idcheck.domain.models

/** How far the face enrollment of a liveness ID check has got; the ID scan waits for FINISHED. */
enum class LivenessIdCheckStatus {
    NOT_STARTED,
    STARTED,
    FINISHED,
}
