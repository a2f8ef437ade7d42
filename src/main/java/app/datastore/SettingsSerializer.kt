/*
 * Adapts the Settings proto to the n_2 serializer contract, supplying a default, parsing input and
 * writing output.
 */
package app.datastore

import J1.a_2
import J1.n_2
import c2.z_2
import java.io.FileInputStream
import java.io.OutputStream

object SettingsSerializer : n_2<Settings> {
    private val defaultValue: Settings = Settings.getDefaultInstance()

    override fun a(): Settings = defaultValue

    override fun b(input: FileInputStream): Settings {
        try {
            return Settings.parseFrom(input)
        } catch (exception: z_2) {
            // A z_2 parse failure is rethrown wrapped in a_2, keeping the original as cause.
            throw a_2("Cannot read proto.", exception)
        }
    }

    override fun c(t: Settings, output: OutputStream) = t.writeTo(output)
}
