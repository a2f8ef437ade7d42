/*
 * Lets a block set the boolean flags of a VirtualCameraDetection.FrontCheck builder through Kotlin
 * properties. Each property reads, writes or clears one flag on the single wrapped builder. The
 * inline helpers reach the DSL through _create and finish it with _build, which builds a message
 * from whatever flags were set. Flags that are never assigned keep the builder's default.
 */
package net.talriria.idface.dto.pb

public object FrontCheckKt {
  public class Dsl private constructor(
    private val _builder: net.talriria.idface.dto.pb.VirtualCameraDetection.FrontCheck.Builder
  ) {
    public companion object {
      /**
       * Holds the passed builder by reference, so the caller decides whether it starts empty or
       * from an existing message.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: net.talriria.idface.dto.pb.VirtualCameraDetection.FrontCheck.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the shared builder after the block has run, so flags set in the block appear in
     * the returned message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): net.talriria.idface.dto.pb.VirtualCameraDetection.FrontCheck = _builder.build()

    /**
     * The getter returns the builder's current value, so reading a flag inside a block sees any
     * earlier assignment made in the same block.
     */
    public var moduleIntegrity: kotlin.Boolean
      @JvmName("getModuleIntegrity")
      get() = _builder.getModuleIntegrity()
      @JvmName("setModuleIntegrity")
      set(value) {
        _builder.setModuleIntegrity(value)
      }
    /**
     * Clearing puts the flag back to its default; with no has method for these booleans, a cleared
     * flag reads the same as one set to that default.
     */
    public fun clearModuleIntegrity() {
      _builder.clearModuleIntegrity()
    }

    public var overrideVideoSrc: kotlin.Boolean
      @JvmName("getOverrideVideoSrc")
      get() = _builder.getOverrideVideoSrc()
      @JvmName("setOverrideVideoSrc")
      set(value) {
        _builder.setOverrideVideoSrc(value)
      }
    public fun clearOverrideVideoSrc() {
      _builder.clearOverrideVideoSrc()
    }

     /**
      * Each remaining flag follows the same pattern: its getter, setter and clear all act on the
      * one field named by the property.
      */
     public var overrideFunctionName: kotlin.Boolean
      @JvmName("getOverrideFunctionName")
      get() = _builder.getOverrideFunctionName()
      @JvmName("setOverrideFunctionName")
      set(value) {
        _builder.setOverrideFunctionName(value)
      }
    public fun clearOverrideFunctionName() {
      _builder.clearOverrideFunctionName()
    }

     public var tooManyVideoElements: kotlin.Boolean
      @JvmName("getTooManyVideoElements")
      get() = _builder.getTooManyVideoElements()
      @JvmName("setTooManyVideoElements")
      set(value) {
        _builder.setTooManyVideoElements(value)
      }
    public fun clearTooManyVideoElements() {
      _builder.clearTooManyVideoElements()
    }

    public var notNativeFunction: kotlin.Boolean
      @JvmName("getNotNativeFunction")
      get() = _builder.getNotNativeFunction()
      @JvmName("setNotNativeFunction")
      set(value) {
        _builder.setNotNativeFunction(value)
      }
    public fun clearNotNativeFunction() {
      _builder.clearNotNativeFunction()
    }

    public var listenerInconsistencies: kotlin.Boolean
      @JvmName("getListenerInconsistencies")
      get() = _builder.getListenerInconsistencies()
      @JvmName("setListenerInconsistencies")
      set(value) {
        _builder.setListenerInconsistencies(value)
      }
    public fun clearListenerInconsistencies() {
      _builder.clearListenerInconsistencies()
    }

    public var prototypeInconsistencies: kotlin.Boolean
      @JvmName("getPrototypeInconsistencies")
      get() = _builder.getPrototypeInconsistencies()
      @JvmName("setPrototypeInconsistencies")
      set(value) {
        _builder.setPrototypeInconsistencies(value)
      }
    public fun clearPrototypeInconsistencies() {
      _builder.clearPrototypeInconsistencies()
    }

    public var rootedDevice: kotlin.Boolean
      @JvmName("getRootedDevice")
      get() = _builder.getRootedDevice()
      @JvmName("setRootedDevice")
      set(value) {
        _builder.setRootedDevice(value)
      }
    public fun clearRootedDevice() {
      _builder.clearRootedDevice()
    }

    public var openConsole: kotlin.Boolean
      @JvmName("getOpenConsole")
      get() = _builder.getOpenConsole()
      @JvmName("setOpenConsole")
      set(value) {
        _builder.setOpenConsole(value)
      }
    public fun clearOpenConsole() {
      _builder.clearOpenConsole()
    }

    public var immutableStreamId: kotlin.Boolean
      @JvmName("getImmutableStreamId")
      get() = _builder.getImmutableStreamId()
      @JvmName("setImmutableStreamId")
      set(value) {
        _builder.setImmutableStreamId(value)
      }
    public fun clearImmutableStreamId() {
      _builder.clearImmutableStreamId()
    }

     /**
      * overrideToString is the last flag; like the others, an assignment to it shows up only in
      * messages that _build produces afterward.
      */
     public var overrideToString: kotlin.Boolean
      @JvmName("getOverrideToString")
      get() = _builder.getOverrideToString()
      @JvmName("setOverrideToString")
      set(value) {
        _builder.setOverrideToString(value)
      }
    public fun clearOverrideToString() {
      _builder.clearOverrideToString()
    }
  }
}
