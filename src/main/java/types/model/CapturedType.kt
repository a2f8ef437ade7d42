/*
 * Marker interface for captured types that adds nothing to KotlinType.
 */
package types.model

interface CapturedType : KotlinType
