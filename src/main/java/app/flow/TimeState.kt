package app.flow

import kotlinx.coroutines.flow.StateFlow

/** A value the compose screens collect as state (the review state, the waiting time). */
typealias TimeState<T> = StateFlow<T>
