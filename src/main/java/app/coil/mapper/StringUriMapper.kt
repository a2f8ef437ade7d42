/*
 * Turns a string into an Android Uri with Uri.parse, which does no validation.
 */
package app.coil.mapper

import coil.request.Options
import android.net.Uri

internal class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: Options): Uri {
        return Uri.parse(data)
    }
}
