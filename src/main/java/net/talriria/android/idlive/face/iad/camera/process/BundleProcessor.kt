package net.talriria.android.idlive.face.iad.camera.process

/**
 * Interface for processing data bundles
 */
interface BundleProcessor {
    /**
     * Process data bundle
     */
    fun process(bundle: ByteArray)
}
