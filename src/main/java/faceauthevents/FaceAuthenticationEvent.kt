package faceauthevents

/** An event of the face-authentication flow that the main view model hands to its screens. */
sealed class FaceAuthenticationEvent
