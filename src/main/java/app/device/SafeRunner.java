/*
 * Mixin that runs a Callable and returns its result, or null when it throws any Exception; Errors
 * still propagate. getHolder must not return null, because it is checked before the call runs.
 */
package app.device;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.Callable;

public interface SafeRunner {
    default <T> T runSafely(@NonNull final Callable<T> command) {
        Objects.requireNonNull(getHolder());
        T result = null;
        try {
            result = command.call();
        } catch (Exception e) {
            // Failures yield null
        }
        return result;
    }

    @NonNull
    scope.ScopeHolder<?> getHolder();
}
