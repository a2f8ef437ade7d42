/*
 * Builds Engine messages with the DSL: _initializeengine starts from a new builder, and copy
 * starts from this message's toBuilder(), so the receiver stays unchanged; the block runs before
 * _build in both.
 */
package net.talriria.idface.dto.pb

public inline fun _initializeengine(block: EngineKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.Engine =
  EngineKt.Dsl._create(VirtualCameraDetection.Engine.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun VirtualCameraDetection.Engine.copy(block: EngineKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.Engine =
  EngineKt.Dsl._create(this.toBuilder()).apply { block() }._build()
