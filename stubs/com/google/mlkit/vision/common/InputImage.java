// Stand-in for ML Kit's InputImage (Google's on-device vision SDK, which no registry reached here
// serves): a camera frame as the face detector takes it, with its rotation to upright.
package com.google.mlkit.vision.common;

import android.media.Image;

public final class InputImage {
    private final Image image;
    private final int rotationDegrees;

    private InputImage(Image image, int rotationDegrees) {
        this.image = image;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public Image getMediaImage() {
        return image;
    }
}
