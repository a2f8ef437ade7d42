package documents.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import events.Event

class DocumentPicker{
    val uriResults = MutableLiveData<Event<Uri>>()
    private val pickerEvents = MutableLiveData<Event<Uri>>()

    fun launchPdfPicker(fragment: Fragment?, requestCode:Int){
        // With a null fragment nothing is launched. The fragment's activity launches it, so its
        // onActivityResult receives the picked file under this request code.
        launchPdfPicker(fragment?.activity, requestCode)
    }

    fun launchImagePicker(fragment: Fragment?, requestCode: Int){
        launchImagePicker(fragment?.activity, requestCode)
    }

    /** Launched from the activity, so its onActivityResult receives the picked file. */
    fun launchPdfPicker(activity: Activity?, requestCode: Int) {
        activity?.startActivityForResult(pdfIntent(), requestCode)
    }

    /** Launched from the activity, so its onActivityResult receives the picked image. */
    fun launchImagePicker(activity: Activity?, requestCode: Int) {
        activity?.startActivityForResult(imageIntent(), requestCode)
    }

    private fun pdfIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
        // The extra repeats the PDF type for pickers that read EXTRA_MIME_TYPES instead of the
        // intent type.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
        return intent
    }

    private fun imageIntent(): Intent {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // OPENABLE limits the results to URIs that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }
}
