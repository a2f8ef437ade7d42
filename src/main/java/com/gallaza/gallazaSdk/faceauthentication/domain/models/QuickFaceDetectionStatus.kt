/*
 * The four states a quick face detection step can report.
 */
package com.gallaza.gallazaSdk.faceauthentication.domain.models

enum class QuickFaceDetectionStatus {LOADING, STARTED_LOADING, LOW_ATTEMPTS, SUCCESS}
