/*
 * Builds Browser messages with the DSL: _initializebrowser starts from a new builder, and copy
 * starts from this message's toBuilder(), so the receiver stays unchanged; the block runs before
 * _build in both.
 */
package net.talriria.idface.dto.pb

public inline fun _initializebrowser(block: BrowserKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.Browser =
  BrowserKt.Dsl._create(VirtualCameraDetection.Browser.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun VirtualCameraDetection.Browser.copy(block: BrowserKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.Browser =
  BrowserKt.Dsl._create(this.toBuilder()).apply { block() }._build()
