package navigation

/**
 * Held by the face-authentication screen for its fragment changes; the screen swaps its
 * fragments itself, so nothing is called on it yet.
 */
class FragmentHelper
