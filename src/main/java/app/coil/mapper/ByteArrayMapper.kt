/*
 * Maps a byte array to a ByteBuffer that wraps the same array, with no copy.
 */
package app.coil.mapper

import coil.request.Options
import java.nio.ByteBuffer

internal class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {

    override fun map(data: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
