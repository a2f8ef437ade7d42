/*
 * Callback that hands each r_2 it receives, together with the w_2 target fixed at construction, to
 * the static w_2.a.
 */
package app.log;

import androidx.camera.core.r_2;

public final class ImageCaptureListener implements androidx.camera.core.g_2.a_2 {
    public final androidx.camera.core.w_2 target;

    public ImageCaptureListener(androidx.camera.core.w_2 target) {
        this.target = target;
    }

    @Override // androidx.camera.core.g_2.a_2
    public final void a(r_2 image) {
        androidx.camera.core.w_2.a(this.target, image);
    }
}
