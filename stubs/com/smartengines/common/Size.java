// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): an image size.
package com.smartengines.common;

public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
