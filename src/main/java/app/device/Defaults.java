/*
 * Holds NAME_KEY, a string decoded once from a byte array when the class initializes.
 */
package app.device;

public final class Defaults implements KeySource {
        static final String NAME_KEY = ByteStringDecoder.decode(new byte[]{});
}
