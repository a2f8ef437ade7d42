// Stand-in for ML Kit's FaceDetection (Google's on-device vision SDK, which no registry reached
// here serves). The detection model can't be had, so the client it hands out finds no face in any
// frame; the callers' no-face path runs.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return image -> Tasks.forResult((List<Face>) new ArrayList<Face>());
    }
}
