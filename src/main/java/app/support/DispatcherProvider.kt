/*
 * Declares the two RxJava Schedulers, io and main, that implementations must supply.
 */
package app.support

import io.reactivex.rxjava3.core.Scheduler

interface DispatcherProvider {

    val io: Scheduler

    val main: Scheduler
}
