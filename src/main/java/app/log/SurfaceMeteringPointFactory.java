/*
 * Normalises surface coordinates by dividing them by the surface size: (320, 240) on a 640 by 480
 * surface gives (0.5, 0.5).
 */
package app.log;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public final class SurfaceMeteringPointFactory extends MeteringPointFactory {
    private final float height;
    private final float width;

    public SurfaceMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override // app.log.MeteringPointFactory
    @NonNull
    protected final PointF convertPoint(float f, float f2) {
        // This is float division, so a zero width or height yields Infinity or NaN rather than an
        // exception.
        return new PointF(f / this.width, f2 / this.height);
    }
}
