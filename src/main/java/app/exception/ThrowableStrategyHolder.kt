/*
 * Holds one shared AndroidSelectorFactory, created when this object is first accessed.
 */
package app.exception

import engine.android.AndroidSelectorFactory

object ThrowableStrategyHolder {
    @JvmField
    val strategy: AndroidSelectorFactory = AndroidSelectorFactory()
}
