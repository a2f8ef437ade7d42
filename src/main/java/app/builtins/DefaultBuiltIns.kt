/*
 * Builds built-ins backed by its own lock-based storage manager and creates the built-ins module
 * at construction.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns : KotlinBuiltIns {
	constructor():this(0)
	
    constructor(flags: Int):super(LockBasedStorageManager("DefaultBuiltIns")) {
        this.createBuiltInsModule(false)
    }
    
    companion object   {
        /**
         * The shared instance is built on first access and reused after that.
         */
        val defaultInstance: Lazy<DefaultBuiltIns> = lazy({ DefaultBuiltIns(0) })
    }
}
