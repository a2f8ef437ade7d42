/*
 * Maps an OkHttp HttpUrl to its string form by calling toString.
 */
package app.coil.mapper

import coil.request.Options
import okhttp3.HttpUrl

internal class HttpUrlMapper : Mapper<HttpUrl, String> {

    override fun map(data: HttpUrl, options: Options): String {
        return data.toString()
    }
}
