package app.log;

import androidx.annotation.NonNull;
import androidx.camera.core.r_2;

/**
 * Single-method interface whose implementers return a non-null r_2.
 */
public interface ImageSource {
    @NonNull
    r_2 getImageProxy();
}
