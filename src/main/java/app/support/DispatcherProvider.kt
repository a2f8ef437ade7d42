package app.support

import reactive.TaskScheduler

/**
 * Supplies the I/O and main schedulers through an interface so they can be replaced.
 */
interface DispatcherProvider {

    fun getIo(): TaskScheduler

    fun getMain(): TaskScheduler
}
