/*
 * Exposes each field of a VirtualCameraDetection.CameraCheck builder as a DSL property so that a
 * block can fill in a check record. Every getter, setter and clear call goes to the single wrapped
 * builder, so changes made inside one block accumulate until _build turns them into a message.
 * Scalar, bytes and enum fields offer only get, set and clear, while rawPhoto and the three
 * message fields also offer a has check. The inline helpers in CameraCheckKtKt enter through
 * _create and finish with _build.
 */
package net.talriria.idface.dto.pb

import com.google.protobuf.ByteString as BinaryData

public object CameraCheckKt {
  public class Dsl private constructor(
    private val _builder: net.talriria.idface.dto.pb.VirtualCameraDetection.CameraCheck.Builder
  ) {
    public companion object {
      /**
       * Wraps the given builder itself, so the DSL and the helper that passed it share one mutable
       * builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: net.talriria.idface.dto.pb.VirtualCameraDetection.CameraCheck.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns a message that reflects whatever the block has set or cleared on the shared builder.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): net.talriria.idface.dto.pb.VirtualCameraDetection.CameraCheck = _builder.build()

    public var timestamp: kotlin.Long
      @JvmName("getTimestamp")
      get() = _builder.getTimestamp()
      @JvmName("setTimestamp")
      set(value) {
        _builder.setTimestamp(value)
      }
    public fun clearTimestamp() {
      _builder.clearTimestamp()
    }

    /**
     * BinaryData is protobuf's ByteString imported under another name, and photo, controlPhoto and
     * rawPhoto are all of that type.
     */
    public var photo: BinaryData
      @JvmName("getPhoto")
      get() = _builder.getPhoto()
      @JvmName("setPhoto")
      set(value) {
        _builder.setPhoto(value)
      }
    public fun clearPhoto() {
      _builder.clearPhoto()
    }

    public var controlPhoto: BinaryData
      @JvmName("getControlPhoto")
      get() = _builder.getControlPhoto()
      @JvmName("setControlPhoto")
      set(value) {
        _builder.setControlPhoto(value)
      }
    public fun clearControlPhoto() {
      _builder.clearControlPhoto()
    }

    public var rawPhoto: BinaryData
      @JvmName("getRawPhoto")
      get() = _builder.getRawPhoto()
      @JvmName("setRawPhoto")
      set(value) {
        _builder.setRawPhoto(value)
      }
    /**
     * After this call hasRawPhoto() reports false; photo and controlPhoto have no such presence
     * check.
     */
    public fun clearRawPhoto() {
      _builder.clearRawPhoto()
    }
    /**
     * @return Whether the rawPhoto field is set.
     */
    public fun hasRawPhoto(): kotlin.Boolean {
      return _builder.hasRawPhoto()
    }

    public var landmarks: kotlin.String
      @JvmName("getLandmarks")
      get() = _builder.getLandmarks()
      @JvmName("setLandmarks")
      set(value) {
        _builder.setLandmarks(value)
      }
    public fun clearLandmarks() {
      _builder.clearLandmarks()
    }

    public var platform: net.talriria.idface.dto.pb.VirtualCameraDetection.CameraCheck.Platform
      @JvmName("getPlatform")
      get() = _builder.getPlatform()
      @JvmName("setPlatform")
      set(value) {
        _builder.setPlatform(value)
      }
    public fun clearPlatform() {
      _builder.clearPlatform()
    }

    public var usedTakePhotoMethod: net.talriria.idface.dto.pb.VirtualCameraDetection.CameraCheck.TakePhotoMethod
      @JvmName("getUsedTakePhotoMethod")
      get() = _builder.getUsedTakePhotoMethod()
      @JvmName("setUsedTakePhotoMethod")
      set(value) {
        _builder.setUsedTakePhotoMethod(value)
      }
    public fun clearUsedTakePhotoMethod() {
      _builder.clearUsedTakePhotoMethod()
    }

    /**
     * Reading an unset rawPhotoInfo gives the default instance rather than null, so use
     * hasRawPhotoInfo or rawPhotoInfoOrNull to tell the two cases apart.
     */
    public var rawPhotoInfo: net.talriria.idface.dto.pb.VirtualCameraDetection.RawPhotoInfo
      @JvmName("getRawPhotoInfo")
      get() = _builder.getRawPhotoInfo()
      @JvmName("setRawPhotoInfo")
      set(value) {
        _builder.setRawPhotoInfo(value)
      }
    public fun clearRawPhotoInfo() {
      _builder.clearRawPhotoInfo()
    }
    /**
     * @return Whether the rawPhotoInfo field is set.
     */
    public fun hasRawPhotoInfo(): kotlin.Boolean {
      return _builder.hasRawPhotoInfo()
    }
    /**
     * This member extension on Dsl forwards to the rawPhotoInfoOrNull extension on
     * CameraCheckOrBuilder, which the builder implements, and yields null when the field is unset.
     */
    public val Dsl.rawPhotoInfoOrNull: net.talriria.idface.dto.pb.VirtualCameraDetection.RawPhotoInfo?
      get() = _builder.rawPhotoInfoOrNull

    /**
     * Assigning frontCheck stores the given message in the builder, and hasFrontCheck() then
     * returns true until clearFrontCheck() runs.
     */
    public var frontCheck: net.talriria.idface.dto.pb.VirtualCameraDetection.FrontCheck
      @JvmName("getFrontCheck")
      get() = _builder.getFrontCheck()
      @JvmName("setFrontCheck")
      set(value) {
        _builder.setFrontCheck(value)
      }
    public fun clearFrontCheck() {
      _builder.clearFrontCheck()
    }
    /**
     * @return Whether the frontCheck field is set.
     */
    public fun hasFrontCheck(): kotlin.Boolean {
      return _builder.hasFrontCheck()
    }

    public var metaInfo: net.talriria.idface.dto.pb.VirtualCameraDetection.MetaInfo
      @JvmName("getMetaInfo")
      get() = _builder.getMetaInfo()
      @JvmName("setMetaInfo")
      set(value) {
        _builder.setMetaInfo(value)
      }
    public fun clearMetaInfo() {
      _builder.clearMetaInfo()
    }
    /**
     * @return Whether the metaInfo field is set.
     */
    public fun hasMetaInfo(): kotlin.Boolean {
      return _builder.hasMetaInfo()
    }
  }
}
