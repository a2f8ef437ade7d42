// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): the result of
// processing a frame. The stand-in engine finds nothing: not terminal, no document type, no detected templates.
package com.smartengines.id;

public final class IdResult {
    IdResult() {
    }

    public boolean GetIsTerminal() {
        return false;
    }

    public String GetDocumentType() {
        return "";
    }

    public int GetTemplateDetectionResultsCount() {
        return 0;
    }

    public IdTemplateDetectionResult GetTemplateDetectionResult(int index) {
        throw new IndexOutOfBoundsException("No template detection result " + index);
    }
}
