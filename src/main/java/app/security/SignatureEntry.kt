/*
 * Value type whose equality and hash code cover the name and the contents of the signatures array,
 * with a null array handled as its own case.
 */
package app.security

import app.strings.StringCipher
import java.util.Arrays

/** A name with an optional string array; arrays are compared by content. */
class SignatureEntry(val name: String, signatures: Array<String>?) {
    val signatures: Array<String>?

    init {
        this.signatures = signatures
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires an exact class match, so an instance of a subclass never equals a
        // SignatureEntry.
        if (o == null || javaClass != o.javaClass) return false

        val that = o as SignatureEntry

        if (name != that.name) return false
        // A null array equals only another null array.
        return if (this.signatures != null) Arrays.equals(
            this.signatures,
            that.signatures
        ) else that.signatures == null
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Matches equals: a null array adds 0, so an entry with null signatures hashes to 31 times
        // name.hashCode().
        result = 31 * result + (if (this.signatures != null) Arrays.hashCode(this.signatures) else 0)
        return result
    }

    override fun toString(): String {
        return StringCipher.decrypt(StringCipher.hexToBytes("EB06F5E2BED1CD9DD658B77EA42A")) + name + StringCipher.decrypt(StringCipher.hexToBytes("9754ECF3B7D6DCD9")) +
                Arrays.toString(this.signatures) + ')'
    }
}
