package app.support

import androidschedulers.MainSchedulers
import reactive.TaskScheduler
import schedulers.SchedulerPool

/**
 * Default binding: I/O work goes to SchedulerPool, and main-thread work goes to the Android main
 * thread.
 */
class DispatcherProviderImpl: DispatcherProvider {

    override fun getIo(): TaskScheduler {
        return SchedulerPool.io()
    }

    override fun getMain(): TaskScheduler {
        return MainSchedulers.mainThread()
    }
}
