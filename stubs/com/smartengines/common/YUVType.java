// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): plane layout of a YUV frame.
package com.smartengines.common;

public enum YUVType {
    YUVTYPE_420_888
}
