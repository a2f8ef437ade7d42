package app.gallaza.flow

/**
 * It has no members and carries no state or behaviour.
 */
class EmptyStabilityMarker
