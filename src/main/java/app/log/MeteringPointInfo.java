package app.log;

import android.util.Rational;

/**
 * Point record whose package-private constructor sets x, y and the aspect ratio; size is fixed at
 * 0.15, and with only getters exposed no value changes after construction.
 */
public final class MeteringPointInfo {
    private Rational aspectRatio;
    private float size;
    private float x;
    private float y;

    MeteringPointInfo(float x, float y, Rational rational) {
        this.x = x;
        this.y = y;
        this.size = 0.15f;
        this.aspectRatio = rational;
    }

    public final float getSize() {
        return this.size;
    }

    public final Rational getAspectRatio() {
        return this.aspectRatio;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }
}
