/*
 * Holds photo validation progress as Initial, Loading or Success; only Success carries data,
 * namely the stage passed and a nullable upload flag.
 */
package app.camerasession.state

sealed class ValidationState {

    data class Success(
        val isImageUploaded: Boolean?,
        val photoValidationStepType: PhotoValidationStep,
    ) : ValidationState()

    data object Loading : ValidationState() {

        override fun toString(): String {
            return "Loading"
        }
    }

    data object Initial : ValidationState() {

        override fun toString(): String {
            return "Initial"
        }
    }
}
