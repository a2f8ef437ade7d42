/*
 * Shows a non-cancellable dialog that loops a raw-resource tutorial video on a TextureView, with a
 * progress bar and a caption that follow the playback time. showInstructionDialog inflates the
 * layout and registers this class as the surface listener. Once the surface exists,
 * onSurfaceTextureAvailable builds the MediaPlayer, starts a once-per-second poller feeding
 * positionData, and prepares asynchronously; startPlayback then starts the video and the progress
 * animation. The caption observer maps each published second to a string chosen by document type.
 * release, run from the dialog's button, stops the animator and poller and frees the player unless
 * playbackLock is set.
 */
package gallaza.instructions

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import androidx.lifecycle.LifecycleOwner
import base.SingleLiveEvent
import ui.click.bind
import events.Event
import events.ObserverWrapper
import java.io.IOException

class InstructionVideoController(
	private val context: Context,
	private val lifecycleOwner: LifecycleOwner,
	private val layoutInflater: LayoutInflater,
	private val gallazaMainViewModel: GallazaMainViewModel,
	private val loggingHandler: GallazaInternalLoggingHandlerUseCase?
) : TextureView.SurfaceTextureListener {

	/**
	 * Created only in onSurfaceTextureAvailable, so release checks isInitialized before touching
	 * it; a new instance is made every time the surface becomes available.
	 */
	private lateinit var mMediaPlayer: MediaPlayer
	private var dialog: AlertDialog? = null
	private var instructionText: TextView? = null
	private var progressBar: ProgressBar? = null
	private var progressAnimator: ObjectAnimator? = null
	private var videoSurface: Surface? = null
	/**
	 * Main-looper handler that runs the position poller; release clears every callback on it.
	 */
	val handler = Handler(Looper.getMainLooper())
	/**
	 * Whole-second playback positions, read by the caption observer set up in
	 * showInstructionDialog.
	 */
	val positionData = SingleLiveEvent<Event<Int>>()

	/**
	 * Called from the prepared listener, so the player is ready; if the dialog view has no
	 * progress bar, only the video starts.
	 */
	internal fun startPlayback() {
		mMediaPlayer.start()

		val progressBar = progressBar ?: return
		// Animator durations are multiplied by this system scale, so dividing by it keeps the real
		// sweep time fixed: at scale 0.5, 16000 ms becomes 32000 ms, which plays in 16 s.
		val animatorDurationScaleSystem = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
		// Sweeps 0 to 10000 to fill the bar once per cycle; the 12 and 16 second cycles span the
		// ID card and passport caption ranges.
		progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 10000)
		val useFrontCamera = gallazaMainViewModel.documentType == Step.FACE.jsonName
		progressAnimator?.duration = when {
			useFrontCamera -> (8000L / animatorDurationScaleSystem).toLong()
			// documentType is asserted non-null here, so a null type on a non-face step throws.
			gallazaMainViewModel.session?.isIdCard(gallazaMainViewModel.documentType!!) == true -> (12000L / animatorDurationScaleSystem).toLong()
			else -> (16000L / animatorDurationScaleSystem).toLong()
		}
		progressAnimator?.interpolator = LinearInterpolator()
		// Repeats until cancelled, so the listener's end callback fires only after cancel, which
		// resets the bar to zero.
		progressAnimator?.repeatCount = ObjectAnimator.INFINITE
		progressAnimator?.repeatMode = ObjectAnimator.RESTART
		progressAnimator?.addListener(ProgressBarAnimatorListener(progressBar))
		progressAnimator?.start()
	}

	fun release() {
		progressAnimator?.cancel()
		handler.removeCallbacksAndMessages(null)
		// While playbackLock is true the player is left as is and not released.
		if (gallazaMainViewModel.playbackLock.value == true) return
		if (::mMediaPlayer.isInitialized) mMediaPlayer.release()
	}

	fun showInstructionDialog() {
		// Prevents stacking a second dialog on a visible one.
		if (dialog?.isShowing == true) return

		// Dropping earlier observers keeps repeated calls from updating the caption several times
		// per event.
		positionData.removeObservers(lifecycleOwner)
		positionData.observe(lifecycleOwner, ObserverWrapper {
			// Does nothing until the dialog view has set instructionText.
			instructionText?.let { instructionText ->
				val documentType = gallazaMainViewModel.documentType
				val isIdCard = gallazaMainViewModel.session?.isIdCard(gallazaMainViewModel.documentType!!) == true
				// Ranges overlap at their ends and when takes the first match: for liveness,
				// second 1 shows the intro text and second 4 the first slide; seconds past the
				// last range fall back to the intro text.
				instructionText.text = when {
					documentType == Step.LIVENESS.jsonName -> when (it) {
						in 0..1 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions)
						in 1..4 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_liveness_first_slide)
						in 4..6 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_liveness_second_slide)
						else -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions)
					}
					// Face steps show one fixed caption whatever the position.
					documentType == Step.FACE.jsonName -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_face_full)
					isIdCard -> when (it) {
						in 0..1 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_idcard)
						in 1..4 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_idcard_first_slide)
						in 4..7 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_idcard_second_slide)
						in 7..9 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_idcard_third_slide)
						in 9..12 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_idcard_fourth_slide)
						else -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_idcard)
					}
					else -> when (it) {
						in 0..3 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_passport)
						in 3..7 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_passport_first_slide)
						in 7..12 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_passport_second_slide)
						in 12..16 -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_passport_third_slide)
						else -> context.getString(R.string.GALLAZA_v7_recorded_camera_session_instructions_passport)
					}
				}
			}
		})

		val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
		val customView: View = layoutInflater.inflate(R.layout.gallaza_dialog_instruction_video, null)
		// Nullable lookup: without this view no surface callback fires and the video never starts.
		val textureView = customView.findViewById<TextureView?>(R.id.sessionDocumentBack)
		textureView?.surfaceTextureListener = this
		instructionText = customView.findViewById(R.id.instructionText)
		val button: Button = customView.findViewById(R.id.button)
		progressBar = customView.findViewById(R.id.progressBar)

		button.text = context.getString(R.string.GALLAZA_v7_general_okay)
		// Because the dialog is not cancellable, this button is the way out; it stops the
		// animation and frees the player through release.
		button.bind {
			dialog?.dismiss()
			progressAnimator?.cancel()
			release()
		}

		builder.setView(customView)
		dialog = builder.create()
		dialog?.setCancelable(false)
		dialog?.show()
	}

	override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
		try {
			mMediaPlayer = MediaPlayer()
			val useFrontCamera = gallazaMainViewModel.documentType == Step.FACE.jsonName
			// Face steps use the face tutorial; others pick the ID card clip when the session
			// reports an ID card and the passport clip otherwise.
			val uri = if (useFrontCamera)
				"android.resource://${context.packageName}/${R.raw.gallaza_animation_tutorial_face}".toUri()
			else
				"android.resource://${context.packageName}/${if (gallazaMainViewModel.session?.isIdCard(gallazaMainViewModel.documentType!!) == true) R.raw.gallaza_animation_tutorial_id else R.raw.gallaza_animation_tutorial_passport}".toUri()
			// Publishes the playback position in whole seconds once per second.
			val callback = object : Runnable {
				override fun run() {
					// Position in milliseconds, divided down to whole seconds: 4500 ms publishes
					// 4.
					val currentPosition = mMediaPlayer.currentPosition
					positionData.value = Event(currentPosition / 1000)
					// Reschedules itself, so the poller keeps running until release clears the
					// handler.
					handler.postDelayed(this, 1000)
				}
			}
			handler.post(callback)
			mMediaPlayer.setDataSource(context, uri)
			videoSurface = Surface(surface)
			mMediaPlayer.setSurface(videoSurface)
			// Looping restarts the video, and the published position and caption cycle back with
			// it.
			mMediaPlayer.isLooping = true
			// Preparation runs in the background; startPlayback runs from the prepared listener.
			mMediaPlayer.prepareAsync()
			mMediaPlayer.setOnPreparedListener { startPlayback() }
		} catch (exception: IllegalArgumentException) {
			// Each caught failure logs the message and full stack trace under the camera-session
			// tag, and the dialog stays open without video.
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionError - ${exception.message}")
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionTrace - ${exception.stackTraceToString()}")
		} catch (exception: SecurityException) {
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionError - ${exception.message}")
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionTrace - ${exception.stackTraceToString()}")
		} catch (exception: IllegalStateException) {
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionError - ${exception.message}")
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionTrace - ${exception.stackTraceToString()}")
		} catch (exception: IOException) {
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionError - ${exception.message}")
			loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "instructionTrace - ${exception.stackTraceToString()}")
		}
	}

	override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

	/**
	 * Returning true lets TextureView release the SurfaceTexture itself.
	 */
	override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
		// Releases the Surface wrapper created for the player; the player itself is freed only by
		// release.
		videoSurface?.release()
		videoSurface = null
		return true
	}

	override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
