/*
 * Wraps an r_2 image with its own reported size, an optional crop rectangle and an ImageProxyInfo.
 * The size comes from the given Size or, when that is null, from the wrapped image. The crop is
 * clipped to that size when it is set, and lock guards every read and write of it.
 */
package app.log;

import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.r_2;

public final class CroppedImageProxy extends androidx.camera.core.g_2 {
    private Rect cropRect;
    private final int height;
    private final ImageProxyInfo info;
    private final Object lock;
    private final int width;

    public CroppedImageProxy(@NonNull r_2 image, Size size, @NonNull ImageProxyInfo imageProxyInfo) {
        super(image);
        this.lock = new Object();
        if (size == null) {
            this.width = super.getWidth();
            this.height = super.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.info = imageProxyInfo;
    }

    @Override // androidx.camera.core.g_2
    @NonNull
    public final Rect c1() {
        synchronized (this.lock) {
            // No crop means the whole frame; a copy is returned in either case, so callers cannot
            // change the stored rectangle.
            if (this.cropRect == null) {
                return new Rect(0, 0, this.width, this.height);
            }
            return new Rect(this.cropRect);
        }
    }

    public final void setCropRect(Rect rect) {
        if (rect != null) {
            Rect clipped = new Rect(rect);
            // intersect clips in place, so on a 640 by 480 frame (600, 400, 700, 500) becomes
            // (600, 400, 640, 480); a rectangle wholly outside is left unchanged when intersect
            // returns false, so it is emptied instead.
            if (!clipped.intersect(0, 0, this.width, this.height)) {
                clipped.setEmpty();
            }
            rect = clipped;
        }
        synchronized (this.lock) {
            this.cropRect = rect;
        }
    }

    @Override // androidx.camera.core.g_2
    public final int getHeight() {
        return this.height;
    }

    @Override // androidx.camera.core.g_2
    public final int getWidth() {
        return this.width;
    }

    @Override // androidx.camera.core.g_2
    @NonNull
    public final ImageProxyInfo x1() {
        return this.info;
    }
}
