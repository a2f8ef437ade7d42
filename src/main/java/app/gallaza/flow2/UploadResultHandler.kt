/*
 * Routes activity results by request code. Camera-session codes are forwarded to fragments found
 * by tag. Image and PDF picks are checked in a fixed order before their URI goes to the view
 * model, the document picker or the session view model. Any other code is treated as a JalvoLia
 * session result. Each failed check logs an event, shows a non-cancelable dialog, calls
 * setUploadError(true) and returns. The dialogs are kept in fields so onDestroy can dismiss them,
 * and the flag set by onNfcStateChanged makes the next image result be dropped.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.di2.ActivitySessionHolder
import app.support.DocumentFileHelper
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import app.auth.state.AuthState
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import documentconfig.IdentificationStep
import events.Event
import gallaza.liveness.ZoomResultHandler

/**
 * Handles activity results for the camera-session fragments, the photo and PDF
 * pickers and the JalvoLia ID-check session, and settles the corresponding upload
 * state on [GallazaMainViewModel].
 */
@StabilityInferred(parameters = 0)
class UploadResultHandler(
    private val activity: MainActivity2,
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val zoomIdCheckUseCaseProvider: ActivitySessionHolder,
    private val handleZoomIdResultUseCase: ZoomResultHandler,
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase
) : NfcResultListener {

    /**
     * Last size-error dialog shown, kept so onDestroy can dismiss it; each showSizeError call
     * replaces it.
     */
    private var sizeDialog: AlertDialog? = null
    /**
     * Last format-error dialog, kept for the same dismissal in onDestroy.
     */
    private var formatDialog: AlertDialog? = null
    /**
     * When true, the next image result (103 or 106) is logged as an error and dropped with no
     * upload handling, and the flag is cleared; only onNfcStateChanged sets it.
     */
    private var uploadRestored = false

    override fun onNfcStateChanged(isNfcEnabled: Boolean) {
        uploadRestored = isNfcEnabled
    }

    /**
     * Each reference stays null until its dialog has been shown once, and the safe calls then skip
     * it.
     */
    override fun onDestroy() {
        sizeDialog?.dismiss()
        formatDialog?.dismiss()
    }

    /**
     * Codes 101 and 102 go to the camera fragments found by tag. 103 and 106 are image picks, and
     * 104 and 105 are PDF picks. Any other code is read as a JalvoLia ID-check result.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        supportFragmentManager: FragmentManager
    ) {
        val hostActivity = activity
        when (requestCode) {
            101 -> {
                // If no fragment carries this tag, the safe call drops the result; the branch
                // returns either way.
                supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
                    ?.onActivityResult(requestCode, resultCode, data)
                return
            }

            102 -> {
                supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
                    ?.onActivityResult(requestCode, resultCode, data)
                return
            }

            103, 106 -> {
                gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "PhotoRequestCodeReceived")
                if (uploadRestored) {
                    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "UploadFragmentRestored", Throwable("UploadFragmentRestored"))
                    uploadRestored = false
                    return
                }

                val uri = data?.data
                if (uri == null) {
                    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "photoIs-Null", Throwable("photoIs-Null"))
                    this.showFormatError(requestCode)
                    gallazaMainViewModel.setUploadError(true)
                    return
                }

                val mimeType = DocumentFileHelper.getMimeType(hostActivity, uri)
                // Only HEIC, JPEG and PNG pass, and a null MIME type is rejected too, so
                // image/webp logs "IncorrectImageFormat image/webp" and shows the format dialog.
                if (mimeType == null || (mimeType != "image/heic" && mimeType != "image/jpeg" && mimeType != "image/png")) {
                    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "IncorrectImageFormat $mimeType", Throwable("IncorrectImageFormat $mimeType"))
                    this.showFormatError(requestCode)
                    gallazaMainViewModel.setUploadError(true)
                    return
                }

                val contentResolver = hostActivity.contentResolver
                // Decoding proves the file is a readable image; an exception is logged with its
                // message and turned into null, so it also reaches the "Bitmap is null" branch and
                // is logged twice.
                val bitmap = try {
                    val inputStream = contentResolver.openInputStream(uri)
                    BitmapFactory.decodeStream(inputStream).also { inputStream?.close() }
                } catch (e: Exception) {
                    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, e.message ?: "")
                    null
                }
                if (bitmap == null) {
                    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "Bitmap is null", Throwable("Bitmap is null"))
                    this.showFormatError(requestCode)
                    gallazaMainViewModel.setUploadError(true)
                    return
                }
                // The photo limit is 10485760 bytes (10 × 1024 × 1024) and only a strictly larger
                // file fails, so exactly 10485760 bytes passes.
                if (gallazaMainViewModel.internalStorageManager.fileSize(uri) > 10485760L) {
                    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "ImageIncorrectSize")
                    this.showSizeError(true)
                    gallazaMainViewModel.setUploadError(true)
                    return
                }
                // Code 106 skips the upload screen and posts the URI as an Event to the document
                // picker's uriResults; nothing is posted if getDocumentPicker() returns null. The
                // cast throws ClassCastException unless the activity is a GallazaMainActivity.
                if (requestCode == 106) {
                    (hostActivity as GallazaMainActivity).mainViewModel.getDocumentPicker()?.uriResults?.value = Event(uri)
                    return
                }
                // The photo URI is set before the upload screen opens, so the URI is already in
                // place when it starts observing.
                gallazaMainViewModel.setSelectedFileUri(uri)
                gallazaMainViewModel.navigateToFileUpload().value = Event(true)
                return
            }

            104, 105 -> {
                gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "FileRequestCodeReceived")
                // PDF picks ignore uploadRestored and skip decoding; the checks are URI, MIME
                // type, PDF content, then size.
                val fileUri = data?.data
                if (fileUri == null) {
                    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "nullDocument", Throwable("nullDocument"))
                    this.showFormatError(requestCode)
                    gallazaMainViewModel.setUploadError(true)
                    return
                }

                val mimeType2 = DocumentFileHelper.getMimeType(hostActivity, fileUri)
                // The reported MIME type and isPdf must both agree before the size is tested.
                if (mimeType2 == "application/pdf") {
                    if (!gallazaMainViewModel.internalStorageManager.isPdf(fileUri)) {
                        gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "not_PDF $mimeType2")
                        this.showFormatError(requestCode)
                        gallazaMainViewModel.setUploadError(true)
                    } else {
                        // The PDF limit is 5242880 bytes (5 × 1024 × 1024) and the test is strict,
                        // so a file of exactly 5242880 bytes is rejected through
                        // showSizeError(false).
                        if (gallazaMainViewModel.internalStorageManager.fileSize(fileUri) < 5242880L) {
                            gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "pdfCorrectSize")
                            // Code 105 posts the URI to the document picker, as 106 does for
                            // photos; 104 stores the URI on the session view model before
                            // signalling getPdfUploaded.
                            if (requestCode == 105) {
                                (hostActivity as GallazaMainActivity).mainViewModel.getDocumentPicker()?.uriResults?.value = Event(fileUri)
                                return
                            }

                            (hostActivity as GallazaMainActivity).sessionViewModel.setImageUri(fileUri)
                            gallazaMainViewModel.getPdfUploaded().value = Event(true)
                        } else {
                            gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "pdfIncorrectSize")
                            this.showSizeError(false)
                            gallazaMainViewModel.setUploadError(true)
                        }
                    }
                    // This return covers all three PDF outcomes, so only a non-PDF MIME type
                    // reaches the code below.
                    return
                }

                // A null MIME type lands here too and is logged as "notPDF null"; for 104 and 105
                // the dialog lists only .pdf.
                gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "notPDF $mimeType2")
                this.showFormatError(requestCode)
                gallazaMainViewModel.setUploadError(true)
                return
            }

            else -> {
                // Any request code not matched above reaches here; a null Intent or a missing
                // zoomIdCheckFlow ends handling silently, with no dialog and no upload error.
                if (data == null) {
                    return
                }
                val session = zoomIdCheckUseCaseProvider.session
                if (session.zoomIdCheckFlow == null) {
                    return
                }
                if (!session.zoomIdCheckFlow!!.sessionInProgress) {
                    // A result that cannot be read from the Intent returns silently; otherwise the
                    // auth state is set to Started before the result and the parent are passed to
                    // handleSessionResult.
                    val sessionResult = JalvoLiaSessionActivity.getSessionResultFromActivityResult(data) ?: return
                    gallazaMainViewModel.authState().postValue(Event(AuthState.Started))
                    val parent = session.zoomIdCheckFlow!!.zoomIdCheckInitializationParentVC
                    handleZoomIdResultUseCase.handleSessionResult(sessionResult, parent)
                    return
                }

                // With an active session, the delegate must be an GallazaMainActivity, and a
                // current document must already be stored.
                val processingDelegate = session.zoomIdCheckFlow!!.processingDelegate as GallazaMainActivity
                processingDelegate.adPresenter.execute()
                val currentDocument = processingDelegate.mainViewModel.currentDocumentStore.getCurrentDocument()!!
                // Each combined step other than NFC and URJANET that is a SimpleStep is reported
                // as an uploaded photo with SkipAnalysisEnum.Success, so two simple steps plus the
                // NFC step give two submitPhoto calls; a null flowController submits nothing.
                for (step in currentDocument.getCombinedSteps().filter({ !it.name.equals(Step.NFC.jsonName) && !it.name.equals(Step.URJANET.jsonName) })) {
                    if (step is IdentificationStep.SimpleStep) {
                        val flowController = processingDelegate.mainViewModel.flowController
                        flowController?.submitPhoto(
                            PhotoUploadResultModel(true, true),
                            step.name,
                            SkipAnalysisEnum.Success
                        )
                    }
                }
            }
        }
    }

    //<editor-fold desc="Error dialogs">
    private fun showSizeError(isPhoto: Boolean) {
        // PDFs use the short message as is; for photos every "5" in it becomes "10", so a text
        // stating 5 states 10, matching the 10485760-byte photo limit against 5242880 for PDFs.
        var message = activity.resources.getString(R.string.file_size_error_short_msg)
        if (isPhoto) {
            message = activity.resources.getString(R.string.file_size_error_short_msg).replace("5", "10")
        }
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        builder.setTitle(activity.resources.getString(R.string.file_size_error_long_msg))
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, DismissDialogListener)
        sizeDialog = builder.create()
        // The button is looked up only after show() because AlertDialog creates its buttons when
        // shown; -1 is DialogInterface.BUTTON_POSITIVE, and setCancelable(false) leaves that
        // button as the only way to close the dialog.
        sizeDialog?.show()
        sizeDialog?.setCancelable(false)
        val sizeDialog2 = sizeDialog
        if (sizeDialog2 != null) {
            sizeDialog2.getButton(-1)?.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        }
    }

    /**
     * The bold format list depends on the code: 104 and 105 give ".pdf.", 106 gives the image
     * list, and any other code (103 or null) follows getUploadFormats, where both allowed gives
     * the full list, PDF only gives ".pdf." and anything else gives the image list.
     */
    private fun showFormatError(upload_requestCode: Int?) {
        val sb: SpannableStringBuilder
        val smallSb: SpannableStringBuilder
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        builder.setTitle(activity.resources.getString(R.string.wrong_image_format_long_message))
        sb = SpannableStringBuilder()
        sb.append(activity.resources.getString(R.string.wrong_image_format_short_message))
        sb.append(" ")
        smallSb = SpannableStringBuilder()
        if (upload_requestCode == null || upload_requestCode.toInt() != 105) {
            if (upload_requestCode == null || upload_requestCode.toInt() != 104) {
                if (upload_requestCode == null || upload_requestCode.toInt() != 106) {
                    if (gallazaMainViewModel.getUploadFormats().allowsImages() && gallazaMainViewModel.getUploadFormats().allowsPdf()) {
                        smallSb.append(".pdf, .jpeg, .jpg, .png, .heic.")
                        // The span covers smallSb from 0 to the suffix length, so once appended
                        // only the format list is bold; EXCLUSIVE_EXCLUSIVE keeps text added at
                        // either edge out of the span.
                        smallSb.setSpan(StyleSpan(Typeface.BOLD), 0, ".pdf, .jpeg, .jpg, .png, .heic.".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sb.append(smallSb)
                    } else if (gallazaMainViewModel.getUploadFormats().allowsPdf()) {
                        smallSb.append(".pdf.")
                        smallSb.setSpan(StyleSpan(Typeface.BOLD), 0, ".pdf.".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sb.append(smallSb)
                    } else {
                        smallSb.append(".jpeg, .jpg, .png, .heic.")
                        smallSb.setSpan(StyleSpan(Typeface.BOLD), 0, ".jpeg, .jpg, .png, .heic.".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sb.append(smallSb)
                    }
                } else {
                    smallSb.append(".jpeg, .jpg, .png, .heic.")
                    smallSb.setSpan(StyleSpan(Typeface.BOLD), 0, ".jpeg, .jpg, .png, .heic.".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.append(smallSb)
                }
            } else {
                smallSb.append(".pdf.")
                smallSb.setSpan(StyleSpan(Typeface.BOLD), 0, ".pdf.".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.append(smallSb)
            }
        } else {
            smallSb.append(".pdf.")
            smallSb.setSpan(StyleSpan(Typeface.BOLD), 0, ".pdf.".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(smallSb)
        }
        builder.setMessage(sb)
        builder.setPositiveButton(android.R.string.ok, DismissDialogListener)
        formatDialog = builder.create()
        formatDialog?.show()
        formatDialog?.setCancelable(false)
        val formatDialog2 = formatDialog
        // As in showSizeError, the positive button exists only after show(), so its accent color
        // is set afterwards.
        if (formatDialog2 != null) {
            formatDialog2.getButton(-1)?.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        }
    }
    //</editor-fold>
}
