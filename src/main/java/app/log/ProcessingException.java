package app.log;

/**
 * Checked exception declared with no members, so only its implicit constructor exists.
 */
public final class ProcessingException extends Exception {
}
