package app.log;

import cameraimpl.ImageData;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

/**
 * Image metadata contract: image data, rotation, timestamp and a matrix, plus populate to write
 * values into a metadata builder.
 */
public interface ImageProxyInfo {
    @NonNull
    default Matrix getMatrix() {
        // The default returns a new identity matrix on each call.
        return new Matrix();
    }

    void populate(@NonNull MathHelper.MetadataRecord.Builder builder);

    @NonNull
    ImageData getImage();

    int getRotationDegrees();

    long getTimestamp();
}
