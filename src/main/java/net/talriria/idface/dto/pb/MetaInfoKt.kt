/*
 * Wraps a VirtualCameraDetection.MetaInfo.Builder in a Kotlin DSL scope, so each property
 * assignment inside a configuration block writes straight to that builder. A Dsl is made only
 * through _create, which the inline metaInfo and copy functions call, and _build then turns the
 * builder's state into the finished message. All edits must therefore happen inside the block,
 * before _build runs. The camerasOnDevice list is typed with CamerasOnDeviceProxy, so the add, set
 * and clear extensions below apply to that field's list and to no other.
 */
package net.talriria.idface.dto.pb

public object MetaInfoKt {
  /**
   * The ProtoDslMarker annotation stops a nested DSL block from implicitly calling members of an
   * outer Dsl receiver, so an assignment lands on the innermost message being built.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: VirtualCameraDetection.MetaInfo.Builder
  ) {
    /**
     * _create is PublishedApi internal so the public inline builder functions can call it, while
     * the private constructor keeps other code from making a Dsl directly.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: VirtualCameraDetection.MetaInfo.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called once the block has run; the returned message reflects every assignment and list
     * change made through this Dsl up to that point.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): VirtualCameraDetection.MetaInfo = _builder.build()

    /**
     * Each read wraps the builder's current list in a new DslList; changes go through the
     * extension functions below, which call the builder rather than the wrapper.
     */
    public val camerasOnDevice: com.google.protobuf.kotlin.DslList<kotlin.String, CamerasOnDeviceProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getCamerasOnDeviceList()
      )
    /**
     * @param value The camerasOnDevice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addCamerasOnDevice")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, CamerasOnDeviceProxy>.add(value: kotlin.String) {
      // Appends one entry after the existing ones, so the order of add calls is kept in the
      // message.
      _builder.addCamerasOnDevice(value)
    }
    /**
     * @param value The camerasOnDevice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignCamerasOnDevice")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, CamerasOnDeviceProxy>.plusAssign(value: kotlin.String) {
      // Shorthand for add, so camerasOnDevice += "x" grows the list by exactly one entry.
      add(value)
    }
    /**
     * @param values The camerasOnDevice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllCamerasOnDevice")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, CamerasOnDeviceProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends in iteration order; an empty iterable leaves the list unchanged.
      _builder.addAllCamerasOnDevice(values)
    }
    /**
     * @param values The camerasOnDevice to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllCamerasOnDevice")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, CamerasOnDeviceProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      // Chosen over the single-value overload when the right side is an Iterable, so
      // camerasOnDevice += listOf("a", "b") appends two entries.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The camerasOnDevice to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setCamerasOnDevice")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, CamerasOnDeviceProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces the entry at index without changing the list size, so index must lie in 0 until
      // the current size.
      _builder.setCamerasOnDevice(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearCamerasOnDevice")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, CamerasOnDeviceProxy>.clear() {
      // Removes every entry, not just one.
      _builder.clearCamerasOnDevice()
    }

    /**
     * A plain string with no has-method, so an unset value cannot be told apart from one set to
     * the default.
     */
    public var usedCamera: kotlin.String
      @JvmName("getUsedCamera")
      get() = _builder.getUsedCamera()
      @JvmName("setUsedCamera")
      set(value) {
        _builder.setUsedCamera(value)
      }
    public fun clearUsedCamera() {
      _builder.clearUsedCamera()
    }

    /**
     * A message field with presence tracking; hasBrowser reports whether it was ever set.
     */
    public var browser: VirtualCameraDetection.Browser
      @JvmName("getBrowser")
      get() = _builder.getBrowser()
      @JvmName("setBrowser")
      set(value) {
        _builder.setBrowser(value)
      }
    /**
     * After clearing, hasBrowser returns false and the getter falls back to the default instance.
     */
    public fun clearBrowser() {
      _builder.clearBrowser()
    }
    /**
     * @return Whether the browser field is set.
     */
    public fun hasBrowser(): kotlin.Boolean {
      return _builder.hasBrowser()
    }

    /**
     * Follows the same presence rules as browser: set makes hasEngine true, clear makes it false.
     */
    public var engine: VirtualCameraDetection.Engine
      @JvmName("getEngine")
      get() = _builder.getEngine()
      @JvmName("setEngine")
      set(value) {
        _builder.setEngine(value)
      }
    public fun clearEngine() {
      _builder.clearEngine()
    }
    /**
     * @return Whether the engine field is set.
     */
    public fun hasEngine(): kotlin.Boolean {
      return _builder.hasEngine()
    }

    /**
     * An Int without presence, so an unset height reads as zero, the same as an explicit zero.
     */
    public var height: kotlin.Int
      @JvmName("getHeight")
      get() = _builder.getHeight()
      @JvmName("setHeight")
      set(value) {
        _builder.setHeight(value)
      }
    public fun clearHeight() {
      _builder.clearHeight()
    }

    /**
     * A nested Os message with presence tracking, like browser and engine.
     */
    public var os: VirtualCameraDetection.Os
      @JvmName("getOs")
      get() = _builder.getOs()
      @JvmName("setOs")
      set(value) {
        _builder.setOs(value)
      }
    public fun clearOs() {
      _builder.clearOs()
    }
    /**
     * @return Whether the os field is set.
     */
    public fun hasOs(): kotlin.Boolean {
      return _builder.hasOs()
    }

    /**
     * A nested PlatformInfo message; hasPlatform tells whether it was set.
     */
    public var platform: VirtualCameraDetection.PlatformInfo
      @JvmName("getPlatform")
      get() = _builder.getPlatform()
      @JvmName("setPlatform")
      set(value) {
        _builder.setPlatform(value)
      }
    public fun clearPlatform() {
      _builder.clearPlatform()
    }
    /**
     * @return Whether the platform field is set.
     */
    public fun hasPlatform(): kotlin.Boolean {
      return _builder.hasPlatform()
    }

    /**
     * Like height, an unset width reads as zero.
     */
    public var width: kotlin.Int
      @JvmName("getWidth")
      get() = _builder.getWidth()
      @JvmName("setWidth")
      set(value) {
        _builder.setWidth(value)
      }
    public fun clearWidth() {
      _builder.clearWidth()
    }

    /**
     * A plain Int with no has-method; clearing it resets it to zero.
     */
    public var initializationTime: kotlin.Int
      @JvmName("getInitializationTime")
      get() = _builder.getInitializationTime()
      @JvmName("setInitializationTime")
      set(value) {
        _builder.setInitializationTime(value)
      }
    public fun clearInitializationTime() {
      _builder.clearInitializationTime()
    }

    /**
     * Never instantiated, because the constructor is private; it only tags the DslList type so the
     * extensions above bind to this field's list.
     */
    public class CamerasOnDeviceProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
