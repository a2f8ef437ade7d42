/*
 * Base for ImageProxyInfo implementations; create builds the ImageInfoData variant from image
 * data, timestamp, rotation and matrix.
 */
package app.log;

import cameraimpl.ImageData;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

public abstract class AbstractImageInfo implements ImageProxyInfo {
    @NonNull
    public static ImageProxyInfo create(@NonNull ImageData imageData, long timestamp, int rotationDegrees, @NonNull Matrix matrix) {
        return new ImageInfoData(imageData, timestamp, rotationDegrees, matrix);
    }

    /**
     * Redeclaring getMatrix as abstract drops the interface's identity default, so every concrete
     * subclass must supply its own matrix.
     */
    @Override // app.log.ImageProxyInfo
    @NonNull
    public abstract Matrix getMatrix();

    @Override // app.log.ImageProxyInfo
    public final void populate(@NonNull MathHelper.MetadataRecord.Builder builder) {
        // Only the rotation is written to the builder.
        builder.setRotationDegrees(getRotationDegrees());
    }
}
