package com.gallaza.gallazaSdk.idenfycore.networking

/** Where a Resource stands. */
enum class Status {
    SUCCESS,
    LOADING
}
