/*
 * Writes messages to the Android log under the tag [CIO] and drops any message more verbose than
 * the logger's level. The level is ERROR until something sets it, and each read while it is unset
 * calls buildEnvironment.initialize() again.
 */
package engine.core

import engine.environment.BuildEnvironment
import android.util.Log

public class ConsoleLogger(
        private  val buildEnvironment: BuildEnvironment
    ):Logger2 {
    // Null until a level is set; the getter then falls back to the default
    private var configuredLevel: LogLevel? = null

    override var level: LogLevel
    get(){
        return configuredLevel ?:run {
            buildEnvironment.initialize();
            return@run LogLevel.default;
        }

    }
    set(value) {
        configuredLevel = value
    }
    override fun debug(message: String) {
        return log(LogLevel.DEBUG,message);
    }
    override fun error(message: String) {
        return log(LogLevel.ERROR,message);
    }
    override fun info(message: String) {
        return log(LogLevel.INFO,message);

    }

    private fun log(level: LogLevel,message: String){
        // A larger severity means more verbose, so at level INFO (2) an ERROR (1) or INFO (2)
        // message is written and a DEBUG (3) message is dropped.
        if (this.level.severity >= level.severity){
            when(level){
                LogLevel.ERROR-> Log.e("[CIO]", message);
                LogLevel.INFO-> Log.i("[CIO]", message);
                LogLevel.DEBUG-> Log.d("[CIO]", message);
                LogLevel.NONE -> {};
            }
        }
    }
}
