/*
 * Checked exception whose only constructor takes another Exception as its cause.
 */
package app.log;

public final class ExceptionWrapper extends Exception {
    public ExceptionWrapper(Exception cause) {
        super(cause);
    }
}
