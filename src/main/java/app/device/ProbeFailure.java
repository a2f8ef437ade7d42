/*
 * Base checked exception for probe failures that also carries fallback values. valueFor lets a
 * failed probe still give a result of the type its ProbeType declares.
 */
package app.device;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class ProbeFailure extends Exception {
        @NonNull
        private final String stringValue;

        private final int intValue;

        ProbeFailure(final int i_value, final String message, @NonNull final String s_value) {
                super(message);
                stringValue = s_value;
                intValue = i_value;
        }

        /**
         * String yields the stored string, Integer the stored int, Boolean false, and PayloadData
         * or PayloadMap a new empty instance; any other class throws ConfigurationException. For
         * example, a failure built from a message and a cause gives -1 for an Integer probe.
         */
        public final Serializable valueFor(@NonNull final probe.ProbeType probeType) {
                final Class valueClass = probeType.getValueClass();
                if (valueClass == String.class) {
                        return stringValue;
                } else if (valueClass == Integer.class) {
                        return intValue;
                } else if (valueClass == Boolean.class) {
                        return false;
                } else if (valueClass == payload.PayloadData.class) {
                        return new payload.PayloadData();
                } else if (valueClass == payload.PayloadMap.class) {
                        return new payload.PayloadMap();
                } else {
                        throw new errors.ConfigurationException("Unsupported valueClass: " + valueClass.getCanonicalName());
                }
        }

        ProbeFailure(final String message, final Throwable throwable) {
                super(message, throwable);
                stringValue = "";
                intValue = -1;
        }
}
