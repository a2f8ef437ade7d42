/*
 * Base fragment for camera result screens: onCreate creates a fragment-scoped CroppingState, so
 * baseCameraResultViewModel can be read from onCreate onward.
 */
package camera

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.cropping.CroppingState

open class CameraResultFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseCameraResultViewModel = ViewModelProvider(this).get(CroppingState::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    lateinit var baseCameraResultViewModel: CroppingState


}
