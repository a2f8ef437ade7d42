/*
 * Entry points for building MetaInfo messages. metaInfo starts from an empty builder and copy
 * starts from the receiver's toBuilder; both run the block on MetaInfoKt.Dsl and then build. The
 * OrNull extensions turn presence-tracked fields into nullable values.
 */
@file:kotlin.jvm.JvmName("MetaInfoKtKt")
package net.talriria.idface.dto.pb

/**
 * A value object representing meta information.
 */
@kotlin.jvm.JvmName("-initializemetaInfo")
inline fun metaInfo(block: net.talriria.idface.dto.pb.MetaInfoKt.Dsl.() -> Unit): VirtualCameraDetection.MetaInfo =
  net.talriria.idface.dto.pb.MetaInfoKt.Dsl._create(VirtualCameraDetection.MetaInfo.newBuilder()).apply { block() }._build()
/**
 * The receiver message is left unchanged; the result differs from it only in the fields the block
 * touches.
 */
@kotlin.jvm.JvmSynthetic
inline fun VirtualCameraDetection.MetaInfo.copy(block: net.talriria.idface.dto.pb.MetaInfoKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.MetaInfo =
  net.talriria.idface.dto.pb.MetaInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Declared on MetaInfoOrBuilder, so it works on messages and builders alike, and it yields null
 * instead of the default instance when browser was never set.
 */
val VirtualCameraDetection.MetaInfoOrBuilder.browserOrNull: net.talriria.idface.dto.pb.VirtualCameraDetection.Browser?
  get() = if (hasBrowser()) getBrowser() else null

val VirtualCameraDetection.MetaInfoOrBuilder.engineOrNull: net.talriria.idface.dto.pb.VirtualCameraDetection.Engine?
  get() = if (hasEngine()) getEngine() else null

val VirtualCameraDetection.MetaInfoOrBuilder.osOrNull: net.talriria.idface.dto.pb.VirtualCameraDetection.Os?
  get() = if (hasOs()) getOs() else null

val VirtualCameraDetection.MetaInfoOrBuilder.platformOrNull: net.talriria.idface.dto.pb.VirtualCameraDetection.PlatformInfo?
  get() = if (hasPlatform()) getPlatform() else null
