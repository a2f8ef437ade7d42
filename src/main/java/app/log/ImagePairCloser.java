/*
 * Callback that closes otherImage only when both stored images are non-null; the image passed in
 * as the argument is not used.
 */
package app.log;

import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.r_2;

public final class ImagePairCloser implements androidx.camera.core.g_2.a_2 {
    public final r_2 otherImage;
    public final r_2 image;

    public ImagePairCloser(r_2 image, r_2 otherImage) {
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
        // The cast to T is erased at run time, so the original Throwable is thrown as is, while
        // the caller infers T as RuntimeException and needs no throws clause for it.
        throw (T) thrown;
    }
}
