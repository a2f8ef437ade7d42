package app.log;

/**
 * Checked exception with no state and only the implicit no-argument constructor.
 */
public final class ImageLoadException extends Exception {
}
