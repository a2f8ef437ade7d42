package camera.upload

/**
 * Declares no state or behavior; instances differ only by identity.
 */
class StabilityMarker
