// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): strides and size of a YUV frame.
package com.smartengines.common;

public final class YUVDimensions {
    final int width;
    final int height;

    public YUVDimensions(int yPixelStride, int yRowStride, int uPixelStride, int uRowStride,
                         int vPixelStride, int vRowStride, int width, int height, YUVType type) {
        this.width = width;
        this.height = height;
    }
}
