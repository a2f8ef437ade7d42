package liveness.flow

import gallaza.liveness.Action

/**
 * The activity that hosts a liveness ID check. adPresenter moves the flow on past the check when
 * the check ends or can't be run.
 */
interface ProcessingDelegate {
    val adPresenter: Action
}
