/*
 * Drives the visual state of a list of identification result steps shown in a RecyclerView.
 * Incoming authentication results are matched to steps by step name and turned into SUCCESS or
 * ERROR through updateStepState, which sets each step's icon, divider and state in place on the
 * shared resultSteps list before the list is handed to the adapter. While processing is
 * NOT_STARTED or PROCESSING, the view model can hold back a state change; outside those statuses,
 * a changed step triggers a delayed smooth scroll to its row. The FACE result is kept between
 * calls so that steps with other names can follow it.
 */
package app.results.ui

import android.os.Handler
import android.os.Looper
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.identification.results.ResultsStepsAdapter
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum
import documentconfig.IdentificationStep
import identification.IdentificationResultsStepUIViewModel
import identification.results2.IdentificationResultsViewModel

internal class ResultStepsController(
    private val resultSteps: MutableList<IdentificationResultsStepUIViewModel>,
    private val resultViewModel: IdentificationResultsViewModel,
    private val resultsAdapter: ResultsStepsAdapter,
    private val resultsRecyclerView: RecyclerView
) {
    /**
     * Last FACE outcome seen by updateResults: true for success, false for error, and null until a
     * FACE step with a non-null face result has been processed. Steps whose names are not handled
     * explicitly copy it, so within one call only steps listed after FACE see a new value.
     */
    private var faceRetakeResult: Boolean? = null

    internal fun scrollToTop() = scrollRecyclerTo(0)

    /**
     * The row offset assumes equal row heights: the first attached child's height times the step's
     * index, so 120 px rows put index 3 at 360 px. With no attached child the null falls through
     * to the last-row fallback in scrollRecyclerTo.
     */
    internal fun scrollToStepPosition(stepUi: IdentificationResultsStepUIViewModel) {
        scrollRecyclerTo(resultsRecyclerView.getChildAt(0)?.let { child ->
            val childHeight = child.height
            val stepPosition = resultSteps.indexOf(stepUi)
            childHeight * stepPosition
        })
    }

    /**
     * y is an absolute vertical offset, and null means the last row, computed as (size - 1) times
     * the first child's height; for example, 4 steps of 120 px give 360. If there is no attached
     * child either, nothing scrolls.
     */
    private fun scrollRecyclerTo(y: Int?) {
        val scrollToPosition = y ?: resultsRecyclerView.getChildAt(0)?.let { child ->
            val childHeight = child.height
            (resultSteps.size - 1) * childHeight
        } ?: return

        // smoothScrollBy takes a relative distance, so the target is converted by subtracting the
        // current offset: a target of 360 with an offset of 100 scrolls by 260.
        val currentOffset = resultsRecyclerView.computeVerticalScrollOffset()
        resultsRecyclerView.smoothScrollBy(0, scrollToPosition - currentOffset, AccelerateInterpolator(1f))
        if (y != null) {
            resultsRecyclerView.smoothScrollBy(0, y - currentOffset, AccelerateInterpolator(0.2f))
        } else {
            // This branch is reached only when y was null and child 0 existed while the fallback
            // was computed, which the non-null assertion depends on.
            val childHeight = resultsRecyclerView.getChildAt(0)!!.height
            resultsRecyclerView.smoothScrollBy(0, (resultSteps.size - 1) * childHeight - currentOffset, AccelerateInterpolator(0.7f))
        }
    }

    /**
     * Uses status FINISHED, so the view model gating in updateStepState is bypassed and every step
     * shows ERROR.
     */
    internal fun markAllFailed() {
        resultSteps.forEach { stepUi ->
            updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, GallazaProcessingStatus.FINISHED)
        }
        resultsAdapter.setSteps(resultSteps, false)
        resultsAdapter.refreshSteps()
        Handler(Looper.getMainLooper()).postDelayed({ scrollToTop() }, 200)
    }

    /**
     * For BACK, FRONT and FACE, true in retakeSteps maps to SUCCESS and false maps to ERROR, while
     * null leaves that step untouched. A scroll is scheduled before the change only when the state
     * actually differs, for example an ERROR step receiving true.
     */
    internal fun updateResults(
        data: AuthenticationResultResponseInternal,
        processingStatus: GallazaProcessingStatus
    ) {
        resultSteps.forEach { stepUi ->
            when (stepUi.step.name) {
                "BACK" -> data.retakeSteps.back?.let { back ->
                    if (back) {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.SUCCESS) scheduleStepRefresh(stepUi, processingStatus)
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, processingStatus)
                    } else {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.ERROR) scheduleStepRefresh(stepUi, processingStatus)
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, processingStatus)
                    }
                }
                "FRONT" -> data.retakeSteps.front?.let { front ->
                    if (front) {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.SUCCESS) scheduleStepRefresh(stepUi, processingStatus)
                        // FRONT also passes the index of the step before it, so that row receives
                        // the same icon and state; when FRONT is at index 0 this is -1, which
                        // updateStepState ignores.
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, resultSteps.indexOf(stepUi) - 1, processingStatus)
                    } else {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.ERROR) scheduleStepRefresh(stepUi, processingStatus)
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, resultSteps.indexOf(stepUi) - 1, processingStatus)
                    }
                }
                "FACE" -> data.retakeSteps.face?.let { face ->
                    if (face) {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.SUCCESS) scheduleStepRefresh(stepUi, processingStatus)
                        // Stored before updateStepState runs, so it is kept even when the view
                        // model holds back the visible SUCCESS during processing.
                        faceRetakeResult = true
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, processingStatus)
                    } else {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.ERROR) scheduleStepRefresh(stepUi, processingStatus)
                        faceRetakeResult = false
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, processingStatus)
                    }
                }
                "NFC" -> data.nfcRetry.let { retry ->
                    if (!retry) {
                        // nfcRetry has the opposite sense: false means no retry is needed and maps
                        // to SUCCESS.
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.SUCCESS) scheduleStepRefresh(stepUi, processingStatus)
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, processingStatus)
                    } else {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.ERROR) scheduleStepRefresh(stepUi, processingStatus)
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, processingStatus)
                    }
                }
                "PASSPORT_COVER" -> {
                    if (stepUi.stepState != IdentificationResultsStepStateEnum.SUCCESS) scheduleStepRefresh(stepUi, processingStatus)
                    updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, processingStatus)
                }
                else -> {
                    // Any other step name follows the stored FACE outcome, which may come from an
                    // earlier call; while it is null the step keeps its current state.
                    if (faceRetakeResult == true) {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.SUCCESS) scheduleStepRefresh(stepUi, processingStatus)
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, processingStatus)
                    } else if (faceRetakeResult == false) {
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.ERROR) scheduleStepRefresh(stepUi, processingStatus)
                        updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, processingStatus)
                    }
                }
            }

            // Called inside the loop, so the adapter receives the list once per step.
            resultsAdapter.setSteps(resultSteps, false)
        }
    }

    /**
     * In NOT_STARTED and PROCESSING nothing is scrolled, which are the same statuses in which
     * updateStepState may withhold the change.
     */
    private fun scheduleStepRefresh(stepUi: IdentificationResultsStepUIViewModel, processingStatus: GallazaProcessingStatus) {
        when (processingStatus) {
            GallazaProcessingStatus.NOT_STARTED, GallazaProcessingStatus.PROCESSING -> {}
            else -> {
                Handler(Looper.getMainLooper()).postDelayed({ scrollToStepPosition(stepUi) }, 200)
            }
        }
    }

    private fun updateStepState(
        stepUi: IdentificationResultsStepUIViewModel,
        resultState: IdentificationResultsStepStateEnum,
        previousStep: Int?,
        processingStatus: GallazaProcessingStatus
    ) {
        // While the session is still running, the view model decides whether the state may be shown yet
        when (processingStatus) {
            // In these statuses, an ERROR is dropped if the config disables error display or
            // another attempt can start, and a SUCCESS is dropped if success display is disabled
            // or a new attempt can start. A null sessionConfig fails the == false check, leaving
            // only the attempt checks.
            GallazaProcessingStatus.NOT_STARTED, GallazaProcessingStatus.PROCESSING -> when (resultState) {
                IdentificationResultsStepStateEnum.ERROR ->
                    if (resultViewModel.sessionConfig?.showsErrorState() == false || resultViewModel.canStartAdditionalAttempt()) return
                IdentificationResultsStepStateEnum.SUCCESS ->
                    if (resultViewModel.sessionConfig?.showsSuccessState() == false || resultViewModel.canStartNewAttempt()) return
                IdentificationResultsStepStateEnum.LOADING -> Unit
            }
            else -> {}
        }
        when (resultState) {
            IdentificationResultsStepStateEnum.ERROR -> {
                stepUi.stepImageRes = R.drawable.ic_result_not_loaded
                stepUi.stepDividerRes = R.drawable.divider_result_step_error
                stepUi.stepState = resultState
                // The previous row gets only the icon and state, not the divider. The index check
                // stops a FRONT step at position 0 from writing to index -1.
                if (previousStep != null && resultSteps.indexOf(stepUi) != 0) {
                    resultSteps[previousStep].stepImageRes = R.drawable.ic_result_not_loaded
                    resultSteps[previousStep].stepState = resultState
                }
            }
            IdentificationResultsStepStateEnum.SUCCESS -> {
                stepUi.stepImageRes = R.drawable.ic_result_loaded
                stepUi.stepDividerRes = R.drawable.divider_result_step_success
                stepUi.stepState = resultState
                if (previousStep != null && resultSteps.indexOf(stepUi) != 0) {
                    resultSteps[previousStep].stepImageRes = R.drawable.ic_result_loaded
                    resultSteps[previousStep].stepState = resultState
                }
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Status FINISHED disables gating, so every step ends as SUCCESS or ERROR. Unlike
         * updateResults, a null and a false in retakeSteps both give ERROR because the checks are
         * == true, and unhandled names follow retakeSteps.face directly instead of the stored FACE
         * result.
         */
        fun applyRetakeResults(
            resultsController: ResultStepsController,
            data: AuthenticationResultResponseInternal
        ) {
            val status = GallazaProcessingStatus.FINISHED
            // Apply results to the UI using the processing status
            resultsController.resultSteps.forEach { stepUi ->
                when (stepUi.step) {
                    is IdentificationStep.SimpleStep -> {
                        // not needed for simple step
                    }
                    is IdentificationStep.StepWithTexts -> {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, status)
                    }
                }
                when (stepUi.step.name) {
                    "BACK" -> if (data.retakeSteps.back == true) {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, status)
                    } else {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, status)
                    }
                    "FRONT" -> if (data.retakeSteps.front == true) {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, status)
                    } else {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, status)
                    }
                    "PASSPORT_COVER" -> if (data.retakeSteps.front == true) {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, status)
                    } else {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, status)
                    }
                    "FACE" -> if (data.retakeSteps.face == true) {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, status)
                    } else {
                        resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, status)
                    }
                    "NFC" -> {
                        // This scroll to the NFC row is posted during the loop, and scrollToTop is
                        // posted after the loop with the same 200 ms delay, so the main looper
                        // runs scrollToTop later.
                        if (stepUi.stepState != IdentificationResultsStepStateEnum.SUCCESS) { resultsController.scheduleStepRefresh(stepUi, status) }
                        data.nfcRetry.let { retry ->
                            if (!retry) {
                                resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, status)
                            } else {
                                resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, status)
                            }
                        }
                    }
                    else -> {
                        if (data.retakeSteps.face == true) {
                            resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.SUCCESS, null, status)
                        } else {
                            resultsController.updateStepState(stepUi, IdentificationResultsStepStateEnum.ERROR, null, status)
                        }
                    }
                }

                // Update the dividers to match the step state
                if (stepUi.stepState == IdentificationResultsStepStateEnum.SUCCESS) {
                    stepUi.stepDividerRes = R.drawable.divider_result_step_success
                } else if (stepUi.stepState == IdentificationResultsStepStateEnum.ERROR) {
                    stepUi.stepDividerRes = R.drawable.divider_result_step_error
                }
            }

            // Apply the data
            resultsController.resultsAdapter.setSteps(resultsController.resultSteps, true)
            // Here setSteps receives true, whereas updateResults and markAllFailed pass false.
            resultsController.resultsAdapter.refreshSteps()

            // Scroll to the top
            Handler(Looper.getMainLooper()).postDelayed({ resultsController.scrollToTop() }, 200)
        }
    }
}
