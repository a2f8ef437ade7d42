package app.security

import app.strings.StringCipher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Writes its values as a JSON array under a fixed key. */
class IntArrayPayload(val values: IntArray) : JsonWritable {

    @Throws(JSONException::class)
    override fun writeTo(json: JSONObject) {
        val payload = JSONArray()
        for (i in this.values) {
            payload.put(i)
        }
        // Writes even when values is empty, giving an empty array. Replaces any existing value
        // under the key.
        json.put(
            StringCipher.decrypt(StringCipher.hexToBytes("D315E9D4BEC2CD918C538276B263FCD06D6CBF115F")), payload
        )
    }
}
