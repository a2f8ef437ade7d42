package app.identification

import functions.CameraPreviewConfig
import functions.Predicate

// Adapts a Kotlin function to both the consumer and the predicate interface.
class FunctionConsumer(val function: (t: Any?) -> Any?, val id: Int) :
    CameraPreviewConfig, Predicate {
    /**
     * Throws unless the function returns a non-null Boolean.
     */
    override fun test(t: Any?): Boolean = function.invoke(t) as Boolean
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
