/*
 * Holds three shared ConfigStore instances that initialize builds together, once per process, from
 * the given Context, a decoded name and a decoded array of 32 entries for each store. Callers must
 * run initialize before reading primaryTargets, secondaryTargets or tertiaryTargets, because all
 * three stay null until then. The initialized flag and the synchronized initialize method together
 * make every later call return without building anything again.
 */
package app.security

import android.content.Context
import app.strings.StringCipher

/** Builds the three shared config stores once. */
object ConfigRegistry {

    @JvmField
    var primaryTargets: ConfigStore? = null
    /**
     * Built second, from its own decoded name and its own 32 decoded entries; it stays null until
     * initialize gets past the primary store.
     */
    @JvmField
    var secondaryTargets: ConfigStore? = null
    /**
     * Built last of the three; if either earlier constructor throws, this field is not assigned
     * during that call.
     */
    @JvmField
    var tertiaryTargets: ConfigStore? = null

    /**
     * Becomes true only after initialize has assigned all three stores. It is a public var, so
     * setting it from outside makes later initialize calls skip the build entirely.
     */
    @JvmField
    var initialized = false

    /**
     * Synchronized on the ConfigRegistry object: a second thread that calls while a build is
     * running waits for it, then sees initialized as true and returns. The same context is passed
     * to each ConfigStore constructor.
     */
    @Synchronized
    fun initialize(context: Context) {
        // This early exit keeps the stores created only once; a later call with a different
        // Context does not rebuild them.
        if (initialized) return

        // All 33 strings for this store, the name and the 32 array entries, are decoded here, in
        // array order, before the constructor runs, so the decoding cost is paid once and inside
        // the lock.
        primaryTargets = ConfigStore(
            context,
            StringCipher.decrypt(StringCipher.hexToBytes("E135EEDDB8E9C38FBB7D")),
            arrayOf(
                StringCipher.decrypt(StringCipher.hexToBytes("C904EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("C904CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("C904EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("C904CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("C904EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("C904CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("C904EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("C904CEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("E904CEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("C924CEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("E924CEA6")),
            )
        )

        // Same shape as the primary store, a decoded name plus a 32-entry decoded array, built
        // only after primaryTargets has been assigned.
        secondaryTargets = ConfigStore(
            context,
            StringCipher.decrypt(StringCipher.hexToBytes("E133CEC891F2D5829074")),
            arrayOf(
                StringCipher.decrypt(StringCipher.hexToBytes("CC18EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC18CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38CEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC18EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC18CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38CEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC18EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC18CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38CEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC18EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC18CEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC18CEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("CC38CEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("EC38CEA6")),
            )
        )

        // Built third; if this constructor throws, primaryTargets and secondaryTargets stay
        // assigned but initialized stays false, so the next call builds and replaces all three.
        tertiaryTargets = ConfigStore(
            context,
            StringCipher.decrypt(StringCipher.hexToBytes("EA3FEFFA83CDDFB19A54")),
            arrayOf(
                StringCipher.decrypt(StringCipher.hexToBytes("DD02E8A3")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD02E8A3")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22E8A3")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22EEA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD02C8A3")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD06CCA3")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22C8A3")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22C8A3")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD02E8A0")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD02E8A0")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22E8A0")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22EEA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD02C8A0")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD06CCA0")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22C8A0")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22C8A0")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD02E8A1")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD02E8A1")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22E8A1")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22EEA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD02C8A1")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD06CCA1")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22C8A1")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22C8A1")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD02E8A6")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD02E8A6")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22E8A6")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22EEA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD02C8A6")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD06CCA6")),
                StringCipher.decrypt(StringCipher.hexToBytes("DD22C8A6")),
                StringCipher.decrypt(StringCipher.hexToBytes("FD22C8A6")),
            )
        )
        // Set last: if any decode or constructor above throws, the flag stays false and the
        // exception leaves initialize, so a later call starts again from the first store.
        initialized = true
    }
}
