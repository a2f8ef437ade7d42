package com.gallaza.gallazaSdk.start

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

/** A host app's activity as the SDK start (README) plays it: starts identification, keeps what comes back. */
class ExampleHost : AppCompatActivity() {
    /** The result the SDK sent back: request code, result code and data, once it came. */
    var result: Triple<Int, Int, Intent?>? = null

    fun startIdentification(token: String, settings: GallazaSettingsV2 = GallazaSettingsV2.GallazaBuilderV2().withAuthToken(token).build()) {
        GallazaController.getInstance().initializeGallazaSDKV2WithManual(this, GallazaController.GALLAZA_REQUEST_CODE, settings)
    }

    @Deprecated("the SDK answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        result = Triple(requestCode, resultCode, data)
    }
}
