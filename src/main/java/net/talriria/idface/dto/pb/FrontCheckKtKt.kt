@file:kotlin.jvm.JvmName("FrontCheckKtKt")
package net.talriria.idface.dto.pb

/**
 * Initializes a [FrontCheck] using the DSL.
 * @param block Code block to configure the [FrontCheck][VirtualCameraDetection.FrontCheck]
 * instance.
 * @return Configured [FrontCheck][VirtualCameraDetection.FrontCheck] instance.
 */
@kotlin.jvm.JvmName("-initializefrontCheck")
inline fun frontCheck(block: FrontCheckKt.Dsl.() -> Unit): VirtualCameraDetection.FrontCheck =
  FrontCheckKt.Dsl._create(VirtualCameraDetection.FrontCheck.newBuilder()).apply { block() }._build()
/**
 * Initializes a copy of an existing [FrontCheck][VirtualCameraDetection.FrontCheck] using the DSL.
 * @param block Code block to configure the copy [FrontCheck][VirtualCameraDetection.FrontCheck]
 * instance.
 * @return Configured [FrontCheck][VirtualCameraDetection.FrontCheck] instance.
 */
@kotlin.jvm.JvmSynthetic
inline fun VirtualCameraDetection.FrontCheck.copy(block: FrontCheckKt.Dsl.() -> Unit): VirtualCameraDetection.FrontCheck =
  FrontCheckKt.Dsl._create(this.toBuilder()).apply { block() }._build()
