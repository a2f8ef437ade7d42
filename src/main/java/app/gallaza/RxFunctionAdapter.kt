/*
 * Wraps a Kotlin function for RxJava: accept runs it and drops the result, apply returns the
 * result.
 */
package app.gallaza

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class RxFunctionAdapter<T : Any, R : Any>(
  private val function: (T) -> R
) : Consumer<T>, Function<T, R> {
  override fun accept(t: T) {
    function(t)
  }

  override fun apply(t: T): R {
    return function(t)
  }
}
