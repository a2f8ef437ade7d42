package base

import androidx.lifecycle.ViewModel

/** The SDK's view models extend this; clearing stays with androidx's ViewModel.onCleared. */
open class BaseViewModel : ViewModel()
