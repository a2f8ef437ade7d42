// Stand-in for ML Kit's FaceDetector (Google's on-device vision SDK, which no registry reached here
// serves): finds the faces in a frame.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.util.List;

public interface FaceDetector {
    Task<List<Face>> process(InputImage image);
}
