package app.photos

/**
 * Single-method interface, so a Kotlin lambda can serve as the listener.
 */
fun interface StepFinishedListener {
	/**
	 * Called when one of the steps finishes.
	 *
	 * @param currentStep - step name.
	 */
	fun onStepFinished(currentStep: String)
}
