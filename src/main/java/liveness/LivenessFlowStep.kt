/*
 * Contract for a flow step that runs and posts liveness results.
 */
package liveness

interface LivenessFlowStep {
    fun execute()
    fun postZoomResults()
}
