/*
 * An empty ModuleSource implementation, passed as the callbacks argument when SdkBuilder is
 * constructed.
 */
package app.bridge2

import component.ModuleSource

class SdkCallbacks : ModuleSource
