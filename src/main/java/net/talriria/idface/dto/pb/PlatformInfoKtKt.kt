/*
 * Builds PlatformInfo messages: platformInfo starts from an empty builder, while copy starts from
 * the receiver's current values. Both apply the block through PlatformInfoKt.Dsl before building.
 */
@file:kotlin.jvm.JvmName("PlatformInfoKtKt")
package net.talriria.idface.dto.pb

/**
 * Platform info
 */
@kotlin.jvm.JvmName("-initializeplatformInfo")
inline fun platformInfo(block: net.talriria.idface.dto.pb.PlatformInfoKt.Dsl.() -> Unit): VirtualCameraDetection.PlatformInfo =
  net.talriria.idface.dto.pb.PlatformInfoKt.Dsl._create(VirtualCameraDetection.PlatformInfo.newBuilder()).apply { block() }._build()
/**
 * The receiver stays as it was; unchanged fields carry over into the returned copy.
 */
@kotlin.jvm.JvmSynthetic
inline fun VirtualCameraDetection.PlatformInfo.copy(block: net.talriria.idface.dto.pb.PlatformInfoKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.PlatformInfo =
  net.talriria.idface.dto.pb.PlatformInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
