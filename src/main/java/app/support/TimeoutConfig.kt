/*
 * Holds one process-wide mutable interval, initially 1_000, with static accessors for Java.
 */
package app.support

object TimeoutConfig {

    @JvmStatic
    var interval = 1_000
}
