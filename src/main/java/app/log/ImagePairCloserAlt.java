/*
 * Callback that closes otherImage only when both image and otherImage are non-null; the argument
 * it is called with plays no part.
 */
package app.log;

import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.r_2;

public final class ImagePairCloserAlt implements androidx.camera.core.g_2.a_2 {
    public final r_2 image;
    public final r_2 otherImage;

    public ImagePairCloserAlt(r_2 image, r_2 otherImage) {
        this.image = image;
        this.otherImage = otherImage;
    }

    @Override // androidx.camera.core.g_2.a_2
    public final void a(r_2 closedImage) {
        try {
            int i = ImageProcessingUtil.b;
            r_2 first = this.image;
            if (first != null) {
                r_2 second = this.otherImage;
                if (second != null) {
                    second.close();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any failure unchanged, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets the original Throwable escape unchanged, whether checked or not,
        // while the caller infers T as RuntimeException and declares nothing.
        throw (T) thrown;
    }
}
