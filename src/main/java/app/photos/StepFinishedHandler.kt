package app.photos

import userdetails.IdentificationUserDetailsService

/**
 * The holder is stored as the interface but must be a BackgroundCameraPhotosHolder for the cast
 * below.
 */
internal class StepFinishedHandler(
		private val identificationUserDetailsService: IdentificationUserDetailsService,
		backgroundCameraPhotosHolderUseCase: BackgroundCameraPhotosHolder
) : StepFinishedListener {

	/**
	 * Stores photos for every step and uploads a zip file for the current step when that step
	 * finishes.
	 */
	private val photosHolder: BackgroundPhotosHolder = backgroundCameraPhotosHolderUseCase

	/**
	 * If uploading is enabled in general or for this step, zip the saved photos of the step and
	 * upload them
	 *
	 * @param currentStep name of the step that was finished
	 */
	override fun onStepFinished(currentStep: String) {
		// Either the global upload switch or this step's own switch is enough to zip and upload.
		if (identificationUserDetailsService.isUploadEnabled() || identificationUserDetailsService.isStepEnabled(currentStep)) {
			(photosHolder as BackgroundCameraPhotosHolder).finishStep(currentStep)
		}
	}
}
