package net.talriria.android.idlive.face.common.annotaions

/** Marks a class of the face SDK whose shape may change between releases; it carries no behaviour. */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class InternalNonStableClass
