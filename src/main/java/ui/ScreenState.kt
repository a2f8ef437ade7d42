package ui

/** The state a flow screen shows; null clears it. */
sealed class ScreenState
