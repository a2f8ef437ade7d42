package app.gallaza.steps

import events.ObserverWrapper
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity

/**
 * A concrete implementation of [SessionAction] that handles the UrJanet provider login flow.
 *
 * When executed, this action sets up an observer on the [GallazaMainViewModel]'s LiveData
 * for UrJanet login responses. When a response is received, it's passed to the ViewModel
 * for processing.
 */

class UrjanetLoginObserver(
    private val activity: MainActivity2,
    private val viewModel: GallazaMainViewModel
) : SessionAction {

    override fun execute() {
       // The observer is tied to the activity's lifecycle. Calling execute() twice registers two
       // observers, so each response is handled twice. The cast throws ClassCastException if the
       // activity is not an GallazaMainActivity.
       viewModel.urjanetLoginResponse().observe(activity, ObserverWrapper { urjanetResponse ->
            viewModel.onUrjanetLoginResponse(
                activity = activity as GallazaMainActivity,
                response = urjanetResponse
            )
        })
    }
}
