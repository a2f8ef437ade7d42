package typeinfo

/**
 * Member-less; what TypeSystemContext.getClassifierKind hands back.
 */
interface ClassifierKind
