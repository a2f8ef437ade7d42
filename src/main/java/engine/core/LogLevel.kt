/*
 * Orders levels so that a larger severity admits more messages, and ERROR is the default.
 */
package engine.core

enum class LogLevel(val severity: Int) {
    NONE(0),
    ERROR(1),
    INFO(2),
    DEBUG(3);

    companion object {
        val default=ERROR;

    }
}
