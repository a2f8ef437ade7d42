/*
 * Sets class-wide state once, in the static initializer: two counter pairs get 0 and 1, a
 * 1707-character array is unpacked from string bytes, and a fixed long is stored, with any failure
 * rethrown unchecked.
 */
package com.jalvolia.sdk;
import java.nio.ByteBuffer;

public final class JalvoLiaIDScanCustomization {
    private static byte[] auxBytes = null;
    private static int cachedValueTen;
    private static int cachedValueEleven;
    private static int lastStateC;
    private static long keyMix;

    static {
        try {
            initFirst();
            int n;
            cachedValueTen = n = 0;
            cachedValueEleven = ++n;
            initSecond();
            initialOffset = n = 0;
            lastStateC = ++n;
            char[] chars = new char[1707];
            // Each pair of ISO-8859-1 bytes becomes one big-endian char, since a wrapped
            // ByteBuffer defaults to big-endian order.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1707);
            mainGlobal = chars;
            keyMix = 2750681719282864607L;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

}
