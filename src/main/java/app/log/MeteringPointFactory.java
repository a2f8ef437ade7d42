package app.log;

import android.graphics.PointF;
import android.util.Rational;

import androidx.annotation.NonNull;

/**
 * Subclasses map raw coordinates through convertPoint; createPoint wraps the converted x and y
 * with this factory's aspectRatio, which starts as null.
 */
public abstract class MeteringPointFactory {
    private Rational aspectRatio = null;

    @NonNull
    protected abstract PointF convertPoint(float f, float f2);

    @NonNull
    public final MeteringPointInfo createPoint(float f, float f2) {
        PointF convertPoint = convertPoint(f, f2);
        return new MeteringPointInfo(convertPoint.x, convertPoint.y, this.aspectRatio);
    }
}
