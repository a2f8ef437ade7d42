package documentconfig

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A step of the upload list and the identification step it stands for. */
sealed class ImageUploadStep(val step: IdentificationStep) : Parcelable {

    @Parcelize
    class StepItemValue(val _nextStep: IdentificationStep) : ImageUploadStep(_nextStep)

    @Parcelize
    class SimpleStepValue(val _step: IdentificationStep) : ImageUploadStep(_step)
}
