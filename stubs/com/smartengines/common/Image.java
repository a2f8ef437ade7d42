// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): a camera
// frame handed to the engine. It keeps only the frame's size, turned by quarter turns.
package com.smartengines.common;

public final class Image {
    private int width;
    private int height;

    private Image(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Image FromYUV(byte[] yPlane, byte[] uPlane, byte[] vPlane, YUVDimensions dimensions) {
        return new Image(dimensions.width, dimensions.height);
    }

    /** Turns the frame by {@code times} quarter turns; an odd count swaps width and height. */
    public void Rotate90(int times) {
        if (Math.abs(times) % 2 == 1) {
            int w = width;
            width = height;
            height = w;
        }
    }

    public Size GetSize() {
        return new Size(width, height);
    }

    public int GetWidth() {
        return width;
    }

    public int GetHeight() {
        return height;
    }
}
