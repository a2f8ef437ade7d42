/*
 * The three face authentication modes: enrollment, authentication or identification.
 */
package com.gallaza.gallazaSdk.faceauthentication.domain.models

enum class FaceAuthenticationType {
    ENROLLMENT,
    AUTHENTICATION,
    IDENTIFICATION
}
