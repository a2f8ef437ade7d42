/*
 * Provides the entry points for the CameraCheck DSL and null-returning readers for its message
 * fields. _initializecameraCheck fills a new builder, and copy starts from toBuilder(), leaving
 * the original as is. Each OrNull property checks the has method first, because the plain getter
 * returns a default instance.
 */
package net.talriria.idface.dto.pb

public inline fun _initializecameraCheck(block: CameraCheckKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.CameraCheck =
  CameraCheckKt.Dsl._create(VirtualCameraDetection.CameraCheck.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun VirtualCameraDetection.CameraCheck.copy(block: CameraCheckKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.CameraCheck =
  CameraCheckKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * This works on both messages and builders, since both implement CameraCheckOrBuilder; a fresh
 * builder, for example, gives null here.
 */
public val VirtualCameraDetection.CameraCheckOrBuilder.rawPhotoInfoOrNull: VirtualCameraDetection.RawPhotoInfo?
  get() = if (hasRawPhotoInfo()) getRawPhotoInfo() else null

public val VirtualCameraDetection.CameraCheckOrBuilder.frontCheckOrNull: VirtualCameraDetection.FrontCheck?
  get() = if (hasFrontCheck()) getFrontCheck() else null

public val VirtualCameraDetection.CameraCheckOrBuilder.metaInfoOrNull: VirtualCameraDetection.MetaInfo?
  get() = if (hasMetaInfo()) getMetaInfo() else null
