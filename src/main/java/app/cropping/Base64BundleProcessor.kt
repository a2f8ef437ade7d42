/*
 * Encodes each received bundle as a Base64 string, stores it as the view model's photoPath, then
 * publishes that same value through pathFlow.
 */
package app.cropping

import android.util.Base64
import net.talriria.android.idlive.face.iad.camera.process.BundleProcessor

class Base64BundleProcessor(private val viewModel: CaptureViewModel) : BundleProcessor {
    override fun process(bundle: ByteArray) {
        val encodeToString = Base64.encodeToString(bundle, 0 /* flags */)

        viewModel.photoPath = encodeToString
        viewModel.pathFlow.value = viewModel.photoPath
    }
}
