package app.providerlogin

import android.content.Context
import android.view.inputmethod.InputMethodManager
import events.Event
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import providerselection.ui.ProviderListAdapter

/**
 * Handle clicks on providers in the RecyclerView.
 */
class ProviderItemClickListener(private val fragment: ProviderSelectionFragment) :
  ProviderListAdapter.ProviderSelectionListener {

  /**
   * Stores the choice first, then hides the keyboard, masks the list, and after 350 ms runs the
   * provider login opens. onDestroy drops that task if it is still pending.
   */
  override fun onProviderClick(provider: Provider) {
    fragment.gallazaMainViewModel.storeUserDetailsDetails.store(provider)

    fragment.loggingHandler?.logEvent(GallazaLoggingTypeEnum.PROVIDERSELECTION.tag, "ProviderItemClick")

    fragment.view?.let {
      try {
        val im = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(it.windowToken, 0)
      } catch (e: Exception) {
        // Hiding the keyboard is best-effort.
      }
    }

    // Covers the list during the 350 ms before the provider login opens.
    fragment.recyclerViewMask.visibility = android.view.View.VISIBLE

    fragment.handler.postDelayed({ fragment.gallazaMainViewModel.navigateToProviderLogin().value = Event(true) }, 350)
  }
}
