/*
 * Wraps VirtualCameraDetection.Os.Builder in a DSL scope whose three string properties read and
 * write the builder directly. Instances come only from _create, which the inline os and copy
 * functions call. After the block finishes, _build turns the accumulated state into an immutable
 * Os message.
 */
package net.talriria.idface.dto.pb

public object OsKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: VirtualCameraDetection.Os.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: VirtualCameraDetection.Os.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder as it stands, so any property left untouched keeps its default or
     * copied value.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): VirtualCameraDetection.Os = _builder.build()

    /**
     * None of these strings has a has-method, so a cleared field and a never-set field look the
     * same.
     */
    public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    public fun clearName() {
      _builder.clearName()
    }

    public var version: kotlin.String
      @JvmName("getVersion")
      get() = _builder.getVersion()
      @JvmName("setVersion")
      set(value) {
        _builder.setVersion(value)
      }
    public fun clearVersion() {
      _builder.clearVersion()
    }

    public var versionName: kotlin.String
      @JvmName("getVersionName")
      get() = _builder.getVersionName()
      @JvmName("setVersionName")
      set(value) {
        _builder.setVersionName(value)
      }
    public fun clearVersionName() {
      _builder.clearVersionName()
    }
  }
}
