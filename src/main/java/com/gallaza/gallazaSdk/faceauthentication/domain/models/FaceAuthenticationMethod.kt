/*
 * The two face authentication methods: active liveness or face matching.
 */
package com.gallaza.gallazaSdk.faceauthentication.domain.models

enum class FaceAuthenticationMethod {
    ACTIVE_LIVENESS,
    FACE_MATCHING
}
