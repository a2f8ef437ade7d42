/*
 * Drives two connection notice overlays on MainActivity2 from the view model's primary and
 * secondary loader LiveData, and registers networkCallback for default network changes. execute()
 * attaches both observers and registers the callback. onDestroy() drops pending delayed hides and
 * unregisters the callback, so the two calls must come in that order. Each secondary notice
 * emission also posts a DelayedHideTask on the main-thread handler, which later calls
 * setSecondaryLoaderVisible(false). isSdkFragmentShown is a separate check that looks for any of
 * six fragment tags.
 */
package app.gallaza.flow2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import app.results.ui.setVisibleAnimated
import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.R
import events.ObserverWrapper

/**
 * Shows and hides the connection notice views and listens for changes of the default network.
 */
class ConnectivityWatcher(
    internal val activity: MainActivity2,
    internal val viewModel: GallazaMainViewModel
) : ScreenController {
    /**
     * Created once per watcher so that the same instance is registered in execute() and
     * unregistered in onDestroy(), since ConnectivityManager identifies a callback by its
     * instance.
     */
    private val networkCallback = NetworkStateCallback(this)

    /**
     * Bound to the main looper, so delayed hides run on the UI thread where the views can be
     * touched.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun isSdkFragmentShown(supportFragmentManager: FragmentManager): Boolean {
        val nfcReadingFragment =
            supportFragmentManager.findFragmentByTag("NFCReadingFragment")
        val documentCameraSessionFragment =
            supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
        val documentPhotoReviewFragment =
            supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
        val faceReviewFragment =
            supportFragmentManager.findFragmentByTag("FACE_CAMERA_RESULT_FRAGMENT")
        val faceCameraSessionFragment =
            supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
        val confirmationFragment =
            supportFragmentManager.findFragmentByTag("ConfirmationFragment")
        // True as soon as any one of the six tags is found; the tags must match those used when
        // the fragments were added, or the check misses them.
        return nfcReadingFragment != null
                || documentCameraSessionFragment != null
                || faceCameraSessionFragment != null
                || faceReviewFragment != null
                || documentPhotoReviewFragment != null
                || confirmationFragment != null
    }

    override fun execute() {
        // Both observers use the activity as lifecycle owner, so LiveData drops them when the
        // activity is destroyed and onDestroy() does not remove them.
        viewModel.primaryLoaderLiveData
            .observe(
                activity,
                ObserverWrapper { visible: Boolean ->
                    setPrimaryLoaderVisible(this, visible)
                }
            )

        viewModel.secondaryLoaderLiveData.observe(
            activity,
            ObserverWrapper { visible: Boolean ->
                setSecondaryLoaderVisible(this, visible)
                // Every emission, true or false, schedules a hide after 7000 ms (7 s). Earlier
                // scheduled hides are cancelled first.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(DelayedHideTask(this), 7000)
            }
        )

        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        // Clears every pending DelayedHideTask so none runs after the watcher is torn down.
        handler.removeCallbacksAndMessages(null)

        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    companion object {
        private fun setPrimaryLoaderVisible(instance: ConnectivityWatcher, visible: Boolean) {
            val activity = instance.activity

            // These lookups assume the activity layout holds all three ids; a missing view is null
            // and fails on first use below.
            val primaryLoaderLayout = activity.findViewById<ConstraintLayout>(R.id.primaryLoaderLayout)
            val primaryLoaderCardView = activity.findViewById<CardView>(R.id.primaryLoaderCardView)
            val loaderTextView = activity.findViewById<TextView>(R.id.tvLoaderMessage)

            if (visible) {
                loaderTextView.text = activity.getString(R.string.connection_error_message)

                // The layout is made visible before the card animates in, otherwise the card would
                // animate inside a hidden parent.
                primaryLoaderLayout.visibility = View.VISIBLE
                primaryLoaderCardView.setVisibleAnimated(visible, NoOpUnitAction)
            } else {
                // On hide the layout is not changed here; it goes to HideConstraintLayoutAction,
                // passed as setVisibleAnimated's second argument, so the card can animate out
                // first.
                primaryLoaderCardView.setVisibleAnimated(visible, HideConstraintLayoutAction(primaryLoaderLayout))
            }
        }

        /**
         * Internal rather than private so DelayedHideTask can call it for the timed hide.
         */
        internal fun setSecondaryLoaderVisible(instance: ConnectivityWatcher, visible: Boolean) {
            val activity = instance.activity

            val secondaryLoaderLayout = activity.findViewById<ConstraintLayout>(R.id.secondaryLoaderLayout)
            val secondaryLoaderCardView = activity.findViewById<CardView>(R.id.secondaryLoaderCardView)
            val loaderTextView = activity.findViewById<TextView>(R.id.tvSecondaryLoaderMessage)

            if (visible) {
                loaderTextView.text = activity.getString(R.string.connection_switching_message)

                secondaryLoaderLayout.visibility = View.VISIBLE
                secondaryLoaderCardView.setVisibleAnimated(visible, NoOpAction)
            } else {
                // Same pattern as the primary notice, with its own views, message string and end
                // callbacks.
                secondaryLoaderCardView.setVisibleAnimated(visible, HideLayoutCallback(secondaryLoaderLayout))
            }
        }
    }
}
