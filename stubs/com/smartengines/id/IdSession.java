// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): a recognition
// session. No engine runs here, so every frame gives a result with no document found.
package com.smartengines.id;

import com.smartengines.common.Image;

public final class IdSession {
    IdSession() {
    }

    public IdResult Process(Image image) {
        return new IdResult();
    }
}
