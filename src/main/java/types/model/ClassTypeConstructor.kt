package types.model

/**
 * Member-less marker; read through TypeSystemContext.getClassTypeConstructor.
 */
interface ClassTypeConstructor : TypeConstructor
