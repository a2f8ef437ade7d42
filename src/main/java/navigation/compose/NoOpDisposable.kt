/*
 * A DisposableEffectResult whose dispose does nothing, for effects that need no cleanup.
 */
package navigation.compose

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
