// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves). The real engine
// is native code loaded from a downloaded template bundle; this one recognises no document.
package com.smartengines.id;

public final class IdEngine {
    private IdEngine() {
    }

    public static IdEngine Create(byte[] bundle, boolean lazyInitialization) {
        return new IdEngine();
    }

    public IdSessionSettings CreateSessionSettings() {
        return new IdSessionSettings();
    }

    public IdSession SpawnSession(IdSessionSettings settings, String activationKey) {
        return new IdSession();
    }
}
