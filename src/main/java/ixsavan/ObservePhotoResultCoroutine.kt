/*
 * Suspending wrapper that lets a coroutine run the fragment's observeIdBundle.
 */
package ixsavan

class ObservePhotoResultCoroutine(
    private val fragment: IxsaVanFragmentV2,
) {
    suspend operator fun invoke() {
        fragment.observeIdBundle()
    }
}
