package com.jalvolia.sdk;
import java.nio.ByteBuffer;

public final class JalvoLiaIDScanCustomization {
    private static byte[] auxBytes = null;
    private static int cachedValueTen;
    private static int cachedValueEleven;
    private static int initialOffset;
    private static int lastStateC;
    private static char[] mainGlobal;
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
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1707);
            mainGlobal = chars;
            keyMix = 2750681719282864607L;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Builds a string by walking the shared byte table, each byte adjusting the running value.
    private static String decodeString(byte b, short seed, int offset) {
        int position = 3 - (offset * 2);
        seed = (short)(110 - seed);
        byte[] source = JalvoLiaIDScanCustomization.auxBytes;
        int length = b * 4 + 1;
        byte[] result = new byte[length];
        int index = 0;
        if (source == null) {
            seed = (short)(-length + position);
            while (true) {
                int next = index + 1;
                position++;
                result[index] = (byte) seed;
                if (next == length) {
                    break;
                }
                index = next;
                seed = (short)(-source[position] + seed);
            }
            return new String(result, 0);
        }
        while (true) {
            int next = index + 1;
            position++;
            result[index] = (byte) seed;
            if (next == length) {
                break;
            }
            index = next;
            seed = (short)(-source[position] + seed);
        }
        return new String(result, 0);
    }

}
