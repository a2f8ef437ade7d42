package com.gallaza.gallazaSdk.idenfycore.networking

/** A value on its way from a request: loading or arrived. */
data class Resource<out T>(val status: Status, val data: T?, val message: String? = null) {

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data)
    }
}
