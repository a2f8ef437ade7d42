/*
 * Wraps content in a function value that, when invoked, hands it with the state holder to
 * SaveableContentProvider.provide.
 */
package navigation.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposes the saveable content of a [SaveableStateHolder] with updated changed flags.
 */
internal class SaveableHostContent(
    private val saveableStateHolder: SaveableStateHolder,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The changedFlags argument is ignored; the stored changed value, with its lowest bit set,
        // goes through updateChangedFlags.
        SaveableContentProvider.provide(saveableStateHolder, content, composer, updateChangedFlags(changed or 1))
    }
}
