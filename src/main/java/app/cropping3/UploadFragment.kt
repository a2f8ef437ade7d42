/*
 * Shows a picked image in a cropping view and, on submit, crops it and moves the flow on to face
 * capture or to crop completion. onCreateView finds the views. onViewCreated takes the view models
 * from the host activity, wires the hint, close and submit buttons to ClickHandler and
 * IndexedClickListener, and observes the current step for the title and the image URI for the
 * cropper. The actions are extensions in the companion object, so the listeners can call them
 * while they still reach private fields. They use safe calls on views, which onDestroyView clears,
 * and both close and back end in exitFlow.
 */
package app.cropping3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.activity.OnBackPressedCallback
import base.BaseFragment
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.ui.customviews.CustomViewHolder
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import com.gallaza.gallazaSdk.uicomponents.uploadviewcropping.InstaCropperView
import app.cropping.CaptureViewModel
import events.Event
import flow.GallazaMainViewModel
import app.navigation.FragmentNavigator
import app.identification.titles.UploadStepTextViewModel

/**
 * Fragment for cropping an uploaded image.
 */
class UploadFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated from the host activity. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why the listeners are attached only after
     * this assignment.
     */
    lateinit var gallazaMainViewModel: GallazaMainViewModel
    private var rootView: View? = null
    /**
     * Nullable because onDestroyView clears it. cropAndShow then skips the crop but still moves
     * the flow on.
     */
    private var cropperView: InstaCropperView? = null
    /**
     * Cast from the host as MainActivity2, while the main model comes from a GallazaMainActivity
     * cast. The host must therefore be both types, or onViewCreated throws ClassCastException.
     */
    lateinit var cameraCroppingViewModel: CaptureViewModel
    private var submitButton: GallaZaButton? = null
    private var hintIcon: AppCompatImageView? = null

    private var closeButton: ImageView? = null
    private var titleView: TextView? = null
    /**
     * Null until onViewCreated. Every log call uses a safe call, so a missing handler only drops
     * the log.
     */
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null


    /**
     * Extensions declared here can use UploadFragment's private fields, and the public ones can be
     * called from IndexedClickListener through with(UploadFragment).
     */
    companion object {


        fun UploadFragment.onMainAction(){
            exitFlow()
        }

        fun UploadFragment.cropAndShow() {
            // Clears any earlier result before the new crop request, so stale output is not
            // reused.
            cameraCroppingViewModel.resetResult()
            cropperView?.let { view ->
                val widthSpec =
                    View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.AT_MOST)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                view.crop(widthSpec, heightSpec, cameraCroppingViewModel.createCropRequest())
            }
            // This is an exact string match. Any other document type, or null, takes the else
            // branch and fires cropCompletedEvent.
            if (gallazaMainViewModel.documentType == "FACE") {
                gallazaMainViewModel.setOpenFaceCapture(true)
            } else {
                gallazaMainViewModel.cropCompletedEvent.value = Event(true)
            }
        }

        private fun UploadFragment.onBackPressedExit() {
            exitFlow()
        }

        private fun UploadFragment.showStatus(uploadStepTextViewModel: UploadStepTextViewModel) {
            // A step text of any other subtype leaves the title unchanged.
            if (uploadStepTextViewModel is UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined) {
                titleView?.text = getString(uploadStepTextViewModel.resTitle)
            } else if (uploadStepTextViewModel is UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsNotDefined) {
                titleView?.text = uploadStepTextViewModel.customFormattedUnknownStepTitle
            }
        }
    }

    /**
     * Returns the same callback instance on every call, created with the fragment.
     */
    override fun getBackPressedCallback(): OnBackPressedCallback = onBackPressedCallback

    /**
     * Enabled from construction, so every back press it receives leads to exitFlow.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedExit()
        }
    }

    /**
     * Removing the fragment and re-enabling navigation undo the disabling done when the picker was
     * opened. Throws if the fragment is detached or its activity isn't GallazaMainActivity.
     */
    private fun exitFlow() {
        (activity as GallazaMainActivity).resetNavigation()
        val supportFragmentManager = (activity as GallazaMainActivity).supportFragmentManager
        FragmentNavigator.removeUploadPhotoFragment(supportFragmentManager)
        gallazaMainViewModel.setNavigationEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.view_gallaza_upload_fragment, container, false)

        titleView = rootView?.findViewById(R.id.uploadSessionTitle)
        hintIcon = rootView?.findViewById(R.id.hintIcon)
        submitButton = rootView?.findViewById(R.id.submitButton)
        cropperView = rootView?.findViewById(R.id.instaCropperView)
        closeButton = rootView?.findViewById(R.id.closeButton)
        val mCvpInstructionsPdfButton: ImageView = rootView!!.findViewById(R.id.mCvpInstructionsPdfButton)
        val gallazaMainContainerView: CustomViewHolder = rootView!!.findViewById(R.id.gallazaMainContainerView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
        cameraCroppingViewModel = (activity as MainActivity2).sessionViewModel
        loggingUseCase = gallazaMainViewModel.loggingHandler

        // Type 0 is the only ClickHandler type that casts to UploadFragment, so the hint icon
        // opens the image picker.
        val rci: ClickHandler = ClickHandler(this, 0)

        hintIcon?.setOnClickListener(rci)
        closeButton?.setOnClickListener(IndexedClickListener(this, 0))
        submitButton?.setOnClickListener(IndexedClickListener(this, 1))
        // Observing with viewLifecycleOwner stops the updates at onDestroyView. Null steps are
        // skipped, and the current title stays.
        gallazaMainViewModel.currentStepLiveData.observe(viewLifecycleOwner) { currentStep ->
            if (currentStep != null) {
                showStatus(currentStep.uploadSessionTitleV2)
            }
        }
        // A null URI is logged with a Throwable so that it carries a stack trace, and the cropper
        // keeps whatever image it already had.
        gallazaMainViewModel.getImageUriLiveData().observe(viewLifecycleOwner) { uri ->
            if(uri != null) {


                cropperView?.setImageUri(uri)

                loggingUseCase?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "imageURIisSet")
            }else{
                loggingUseCase?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "imageURIisNull", Throwable("imageURIisNull"))
            }
        }

        // Partner info is passed as is, and is null when the session is null.
        applyPartnerInfo(gallazaMainViewModel.session?.getPartnerInfo(), view)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "onResume")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These references are dropped with the view so the fragment does not hold a destroyed
        // hierarchy. The companion actions then skip their view work through safe calls.
        rootView = null
        cropperView = null
        hintIcon = null
        submitButton = null
        titleView = null
        closeButton = null
    }
}
