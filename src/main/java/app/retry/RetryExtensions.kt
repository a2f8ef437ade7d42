package app.retry

import app.bridge.callback.FunctionTaskListener
import app.bridge.callback.MappingListener
import if_.b_2
import kf.n_2
import kf.q_2
import mf.r_2
import nf.h_2

/**
 * Retries up to 5 times, 5 seconds apart, via RetryObservableFunction.
 */
fun bf.i<*>.retrySingle(retryEverything: Boolean): q_2<*> {
    val handler = FunctionTaskListener(RetryObservableFunction(retryEverything), 2)
    // A b_2 receiver is converted by its own b(); anything else is wrapped in h_2.
    val flowable = if (this is b_2<*>) this.b() else h_2(this)
    return q_2(n_2(flowable, handler))
}

/**
 * delayInSeconds applies between each of up to 5 retries.
 */
fun bf.e_2<*>.retryObservable(delayInSeconds: Long): r_2<*> =
    r_2(this, MappingListener(RetryFlowableFunction(delayInSeconds), 3))
