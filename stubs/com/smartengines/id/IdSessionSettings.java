// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): settings of a
// recognition session; it only holds what the caller sets.
package com.smartengines.id;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class IdSessionSettings {
    private String currentMode = "";
    private final Set<String> enabledDocumentTypes = new LinkedHashSet<>();
    private final Map<String, String> options = new LinkedHashMap<>();

    IdSessionSettings() {
    }

    public void SetCurrentMode(String mode) {
        currentMode = mode;
    }

    /** {@code "*"} removes every enabled type. */
    public void RemoveEnabledDocumentTypes(String mask) {
        if ("*".equals(mask)) {
            enabledDocumentTypes.clear();
        } else {
            enabledDocumentTypes.remove(mask);
        }
    }

    public void AddEnabledDocumentTypes(String mask) {
        enabledDocumentTypes.add(mask);
    }

    public void SetOption(String name, String value) {
        options.put(name, value);
    }
}
