/*
 * Names the validation stage a photo went through; toString gives a short label for each stage.
 */
package app.camerasession.state

sealed class PhotoValidationStep {

    data object DefaultStep : PhotoValidationStep() {

        override fun toString(): String {
            return "Step"
        }
    }

    data object Liveness : PhotoValidationStep() {

        override fun toString(): String {
            return "Liveness"
        }
    }
}
