package app.log;

import androidx.annotation.NonNull;

/**
 * Single-method interface whose implementers supply a non-null ImageQueue output.
 */
public interface OutputProvider {
    @NonNull
    cameraimpl.ImageQueue getOutput();
}
