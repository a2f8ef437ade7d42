/*
 * Small string helpers: decimal formatting with no exponent, hex encoding of a byte prefix, and
 * first-letter capitalization in the root locale.
 */
package app.device;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.Locale;

public final class Strings {
        private static final char[] HEX_DIGITS = {};

        public static String formatDecimal(final double number) {
                // BigDecimal parses the formatted text and throws NumberFormatException if it is
                // not numeric. For example, 100.0 strips to 1E+2 and prints as 100, and 1.500
                // becomes 1.5.
                final String formatted = String.format(Locale.ROOT, "", number);
                // Drop trailing zeros and print without exponent
                return new BigDecimal(formatted).stripTrailingZeros().toPlainString();
        }

        public static String toHex(int length, final byte[] bytes) {
                if (bytes.length <= 0) {
                        return "";
                }
                // Only the first length bytes are encoded, with length capped at the array size;
                // an empty array returns before any work.
                if (length > bytes.length) {
                        length = bytes.length;
                }
                final StringBuilder hex = new StringBuilder(2 * length);
                for (int i = 0; i < length; i++) {
                        // Masking with 0xff turns the signed byte into 0 to 255. For example, byte
                        // 0xAB gives b = 171, a high nibble of 10 and a low nibble of 11, which
                        // are used as two indexes into HEX_DIGITS.
                        final int b = bytes[i] & 0xff;
                        hex.append(HEX_DIGITS[b >>> 4]);
                        hex.append(HEX_DIGITS[b & 0x0f]);
                }
                return hex.toString();
        }

        public static String capitalize(@NonNull final String str) {
                switch (str.length()) {
                        case 0:
                                return str;
                        case 1:
                                return str.toUpperCase(Locale.ROOT);
                        default:
                                // Locale.ROOT keeps the upper-casing independent of the device
                                // locale; only the first character changes.
                                return str.substring(0, 1).toUpperCase(Locale.ROOT) + str.substring(1);
                }
        }
}
