// Stand-in for ML Kit's FaceDetection (Google's on-device vision SDK, which no registry reached
// here serves). No detection model can be had, so the client it hands out finds faces without one:
// in a YUV_420_888 frame, each separate region whose colour differs from the top-left corner's (the
// background) is one face, with that region's bounding box in upright image coordinates. What only
// a model could tell (eye-open probabilities) stays unknown (null).
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.media.Image;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetection {
    /** Pixels are looked at on a grid of this step. */
    private static final int STEP = 4;
    /** The summed Y, U and V difference from the corner that makes a pixel stand out. */
    private static final int DIFFERENCE = 48;
    /** Regions of fewer grid cells are specks, not faces. */
    private static final int MIN_CELLS = 16;

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return image -> Tasks.forResult(find(image));
    }

    private static List<Face> find(InputImage input) {
        Image image = input.getMediaImage();
        Image.Plane[] planes = image.getPlanes();
        int columns = image.getWidth() / STEP;
        int rows = image.getHeight() / STEP;
        boolean[] differs = new boolean[columns * rows];
        int[] corner = yuv(planes, 0, 0);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int[] p = yuv(planes, c * STEP, r * STEP);
                differs[r * columns + c] = Math.abs(p[0] - corner[0]) + Math.abs(p[1] - corner[1]) + Math.abs(p[2] - corner[2]) > DIFFERENCE;
            }
        }
        List<Face> faces = new ArrayList<>();
        boolean[] seen = new boolean[differs.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < differs.length; start++) {
            if (!differs[start] || seen[start]) continue;
            int left = columns, top = rows, right = 0, bottom = 0, cells = 0;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int cell = queue.poll();
                int r = cell / columns, c = cell % columns;
                cells++;
                left = Math.min(left, c);
                right = Math.max(right, c);
                top = Math.min(top, r);
                bottom = Math.max(bottom, r);
                int[] next = {c > 0 ? cell - 1 : -1, c < columns - 1 ? cell + 1 : -1, cell - columns, cell + columns};
                for (int n : next) {
                    if (n >= 0 && n < differs.length && differs[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            if (cells >= MIN_CELLS) {
                Rect box = new Rect(left * STEP, top * STEP, (right + 1) * STEP, (bottom + 1) * STEP);
                faces.add(new Face(upright(box, image.getWidth(), image.getHeight(), input.getRotationDegrees()), null, null));
            }
        }
        return faces;
    }

    /** The Y, U and V values at (x, y). */
    private static int[] yuv(Image.Plane[] planes, int x, int y) {
        return new int[] {at(planes[0], x, y), at(planes[1], x / 2, y / 2), at(planes[2], x / 2, y / 2)};
    }

    private static int at(Image.Plane plane, int x, int y) {
        ByteBuffer buffer = plane.getBuffer();
        return buffer.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    /** [box] in a frame of width x height, turned by [rotation] degrees clockwise to upright. */
    private static Rect upright(Rect box, int width, int height, int rotation) {
        switch (rotation) {
            case 90: return new Rect(height - box.bottom, box.left, height - box.top, box.right);
            case 180: return new Rect(width - box.right, height - box.bottom, width - box.left, height - box.top);
            case 270: return new Rect(box.top, width - box.right, box.bottom, width - box.left);
            default: return box;
        }
    }
}
