/*
 * Loads native-lib on first access so the external getter can bind.
 */
package com.gallaza.gallazaSdk.camerasession.documentscamerasession.smartidautocapture.utils

object KeyStore {
    init {
        System.loadLibrary("native-lib")
    }
    external fun smartEnginesApiKey(): String
}
