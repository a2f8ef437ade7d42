/*
 * Wraps a VirtualCameraDetection.Engine builder in a Kotlin DSL whose name and version properties
 * read and write straight through to that builder. Instances come only from _create and are
 * finished by _build, which the inline helpers in EngineKtKt call in that order.
 */
package net.talriria.idface.dto.pb

public object EngineKt {
  public class Dsl private constructor(
    private val _builder: net.talriria.idface.dto.pb.VirtualCameraDetection.Engine.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline helpers reach this internal factory, and JvmSynthetic
       * hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: net.talriria.idface.dto.pb.VirtualCameraDetection.Engine.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): net.talriria.idface.dto.pb.VirtualCameraDetection.Engine = _builder.build()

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
  }
}
