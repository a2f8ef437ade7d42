/*
 * Builds a ViewModel by calling creator on every request, ignoring modelClass and casting without
 * checks.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<out T>(private val creator: () -> T) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        val vm = creator()
        return vm as VM
    }
}
