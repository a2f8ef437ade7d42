/*
 * Holds one ModelMarker for the whole process, created when the companion is first accessed.
 */
package app.di

class DefaultModelHolder {
    companion object {
        @JvmStatic
        val instance: ModelMarker = ModelMarker()
    }
}
