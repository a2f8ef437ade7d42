/*
 * Builds Os messages: os starts from a fresh builder and copy from the receiver's toBuilder.
 * Either way the block edits OsKt.Dsl and a new message is returned.
 */
@file:kotlin.jvm.JvmName("OsKtKt")
package net.talriria.idface.dto.pb

/**
 * operation system
 */
@kotlin.jvm.JvmName("-initializeos")
inline fun os(block: net.talriria.idface.dto.pb.OsKt.Dsl.() -> Unit): VirtualCameraDetection.Os =
  net.talriria.idface.dto.pb.OsKt.Dsl._create(VirtualCameraDetection.Os.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun VirtualCameraDetection.Os.copy(block: net.talriria.idface.dto.pb.OsKt.Dsl.() -> kotlin.Unit): VirtualCameraDetection.Os =
  net.talriria.idface.dto.pb.OsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
