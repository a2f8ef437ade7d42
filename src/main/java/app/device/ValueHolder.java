/*
 * Outcome that holds a single Object in a public final field.
 */
package app.device;

public final class ValueHolder implements Outcome {
        public final Object value;

        public ValueHolder(final Object value) {
                this.value = value;
        }
}
