package app.gallaza.flow

import io.reactivex.rxjava3.subjects.BehaviorSubject

/** The liveness flow's shared signals. */
class LivenessModule {
    val livenessSubjects = LivenessSubjects()
}

/** Signals liveness screens post for each other; a late subscriber gets the last value. */
class LivenessSubjects {
    /** True once an enrollment result (success or failure) has arrived. */
    val enrollmentFinished: BehaviorSubject<Boolean> = BehaviorSubject.create()
}
