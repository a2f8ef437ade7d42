/*
 * Typed access to one ProbeType key in a DeviceIdClient. Reads pass a duration to read and cast
 * the result to T; store hands the value to write.
 */
package app.device;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public interface StoreAccessor<T extends Serializable> {
    /**
     * 999 days in milliseconds, 999 × 86,400,000 = 86,313,600,000, used as the duration for
     * getDefault.
     */
    long DEFAULT_DURATION = TimeUnit.DAYS.toMillis(999L);

    @NonNull
    DeviceIdClient getStorage();

    @NonNull
    probe.ProbeType getKey();

    default T getDefault() {
        return getWithDuration(DEFAULT_DURATION);
    }

    default T getWithDuration(final long duration) {
        //noinspection unchecked
        return (T) getStorage()
                .read(getKey(), duration);
    }

    default void store(final T value) {
        getStorage()
                .write(getKey(), value);
    }
}
