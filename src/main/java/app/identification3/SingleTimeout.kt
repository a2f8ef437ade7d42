package app.identification3

import java.util.concurrent.TimeUnit

/**
 * Passes the fixed 5-second value to f on every stream given.
 */
object SingleTimeout : (bf.e_2<Any>) -> bf.e_2<Any> {
    override fun invoke(stream: bf.e_2<Any>): bf.e_2<Any> =
        stream.f(5L, TimeUnit.SECONDS)
}
