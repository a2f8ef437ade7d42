package app.support

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Default binding: I/O work goes to the RxJava I/O pool, and main-thread work goes to the Android
 * main thread.
 */
class DispatcherProviderImpl: DispatcherProvider {

    override val io: Scheduler
        get() = Schedulers.io()

    override val main: Scheduler
        get() = AndroidSchedulers.mainThread()
}
