/*
 * Single-method contract that converts request data of type T into a V, given the request options.
 */
package app.coil.mapper

import coil.request.Options

public fun interface Mapper<T : Any, V> {
    public fun map(data: T, options: Options): V
}
