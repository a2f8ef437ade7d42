package app.builtins

import lazyinit.LazyFactory
import lazyinit.LazyValue
import storage.Name

class DefaultBuiltIns : KotlinBuiltIns {
	constructor():this(0)
	
    /**
     * Flags are ignored. Every instance calls initialize(false).
     */
    constructor(flags: Int):super(Name("DefaultBuiltIns")) {
        this.initialize(false)
    }
    
    companion object   {
        /**
         * The shared instance is built on first access.
         */
        val defaultInstance: LazyValue<DefaultBuiltIns> = LazyFactory.lazyDefault({ DefaultBuiltIns(0) })
    }
}
