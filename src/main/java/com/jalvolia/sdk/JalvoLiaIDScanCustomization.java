/*
 * Holds the styling options for the ID scan screens as public mutable fields with defaults: ARGB
 * colors, int ids for animations and images (default 0), display times as doubles (default 2.0),
 * flags, typefaces (default null) and sizes (default -1, or 0 for the text-background border
 * widths). Separately, private static byte tables are filled by initKey and initAux, and two
 * private helpers turn running sums over those tables into strings. Callers set fields after
 * construction; no method here reads them.
 */
package com.jalvolia.sdk;
import android.graphics.Color;
import android.graphics.Typeface;

// Private static state and the public styling options for the ID scan screens: colors, corner radii,
// border widths, fonts, animations, images and display times.
public final class JalvoLiaIDScanCustomization {
            
        
            /**
             * Table read by decodeBytes; initKey replaces it with an empty array and sets keyStart
             * to 25.
             */
            private static byte[] keyBytes = null;
            private static int keyStart = 0;
        
            /**
             * Table read by decodeString; initAux replaces it with an empty array and sets
             * auxStart to 214.
             */
            private static byte[] auxBytes = null;
            private static int auxStart = 0;
        
            public int captureScreenBackgroundColor = Color.WHITE;

            public int captureFrameStrokeColor = Color.parseColor("#417FB2");

            public int selectionScreenBackgroundColors = Color.WHITE;

            public int selectionScreenForegroundColor = Color.parseColor("#417FB2");

            public int reviewScreenBackgroundColors = Color.WHITE;

            public int reviewScreenForegroundColor = Color.WHITE;

            public int reviewScreenTextBackgroundColor = Color.parseColor("#417FB2");

            public int reviewScreenTextBackgroundBorderColor = Color.TRANSPARENT;

            public int captureScreenForegroundColor = Color.WHITE;

            public int captureScreenTextBackgroundColor = Color.parseColor("#417FB2");

            public int captureScreenTextBackgroundBorderColor = Color.TRANSPARENT;

            public int captureScreenFocusMessageTextColor = Color.parseColor("#333333");

            public int buttonTextNormalColor = Color.WHITE;

            public int buttonBackgroundNormalColor = Color.parseColor("#417FB2");

            public int buttonTextHighlightColor = Color.WHITE;

            public int buttonBackgroundHighlightColor = Color.parseColor("#396E99");

            public int buttonTextDisabledColor = Color.WHITE;

            /**
             * The eight-digit form is parsed as AARRGGBB, so this is the normal button background
             * color at alpha 0x66 (102 of 255).
             */
            public int buttonBackgroundDisabledColor = Color.parseColor("#66417FB2");

            public int buttonBorderColor = Color.TRANSPARENT;

            public int customNFCStartingAnimation = 0;

            public int customNFCScanningAnimation = 0;

            public int customNFCCardStartingAnimation = 0;

            public int customNFCCardScanningAnimation = 0;

            public int customNFCSkipOrErrorAnimation = 0;

            public int additionalReviewScreenBackgroundColors = Color.WHITE;

            public int additionalReviewScreenForegroundColor = Color.parseColor("#417FB2");

            public int additionalReviewScreenAnimation = 0;

            public int idFeedbackScreenBackgroundColors = Color.WHITE;

            public int idFeedbackScreenForegroundColor = Color.parseColor("#417FB2");

            public int idFeedbackScreenFlipIDToBackAnimation = 0;

            public int idFeedbackScreenFlipIDFrontImage = 0;

            public int idFeedbackScreenFlipIDBackImage = 0;

            public double additionalReviewScreenAnimationDisplayTime = 2.0;

            public double idFeedbackScreenAnimationDisplayTime = 2.0;

            public double nfcScreenAnimationDisplayTime = 2.0;

            public boolean showSelectionScreenDocumentImage = true;

            public boolean showFaceMatchToIDBrandingImage = false;

            public boolean disableAdditionalReviewScreen = false;

            public boolean disableIDFeedbackScreen = false;

            public int selectionScreenDocumentImage = 0;

            public int activeTorchButtonImage = 0;

            public int inactiveTorchButtonImage = 0;

            public int additionalReviewScreenImage = 0;

            public int standaloneIDScanWatermark = 0;

            public int faceMatchToIDBrandingImage = 0;

            /**
             * These corner radii and stroke widths default to -1, while the two text-background
             * border widths below default to 0.
             */
            public int captureFrameCornerRadius = -1;

            public int captureFrameStrokeWidth = -1;

            public int captureScreenTextBackgroundCornerRadius = -1;

            public int captureScreenTextBackgroundBorderWidth = 0;

            public int reviewScreenTextBackgroundCornerRadius = -1;

            public int reviewScreenTextBackgroundBorderWidth = 0;

            public Typeface captureScreenFocusMessageFont = null;

            public Typeface headerFont = null;

            public Typeface subtextFont = null;

            public Typeface buttonFont = null;

            public int buttonCornerRadius = -1;

            public int buttonBorderWidth = -1;

            private static int stateIndex;
            private static int lastStateC;
            private static char[] charTable;

            private static int cachedValueTen;
            private static int cachedValueEleven;
            private static long keyMix;
            private static int initialOffset;
            private static char[] mainGlobal;
            private static char[] charBuffer;
            private static long lastTimestamp;

    // Builds a string by walking the shared byte table, each byte adjusting the running value.
    private static String decodeString(byte b, short seed, int offset) {
        // The table index starts at 3 - 2*offset and is incremented before each read, so the first
        // byte read is at 4 - 2*offset.
        int position = 3 - (offset * 2);
        seed = (short)(110 - seed);
        byte[] source = JalvoLiaIDScanCustomization.auxBytes;
        // The output holds 4*b + 1 bytes; for example b = 2 gives 5 bytes, and b = 0 gives 1 byte.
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
        // Each pass stores the low byte of the running seed, then subtracts the next table byte
        // from the seed; the loop stops right after the last store, so the final byte needs no
        // table read and a one-byte result reads nothing.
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
        // The two-argument String constructor uses 0 as the high byte, so each char is the
        // unsigned value of one byte.
        return new String(result, 0);
    }

    // Builds a string from running sums over keyBytes.
    private static void decodeBytes(byte thr, byte ths, short four, Object[] decodedBytes) {
        // Starting from four + 97, each later byte is the previous running sum plus the next
        // keyBytes entry; for example, four = 0 gives a first byte of 97.
        int kS = four + 97;
        byte[] litLS = keyBytes;
        // The length is 1 - 3*ths, so ths must be zero or negative: ths = -1 gives 4 bytes, while
        // ths = 1 gives -2 and the array allocation throws NegativeArraySizeException.
        int length = 1 - ths * 3;
        int t = 4 - thr * 2;
        byte[] end = new byte[length];
        int len = length - 1;
        int z;
        if (litLS == null) {
            kS = len + t;
            t++;
            z = 0;
        } else {
            z = 0;
        }
        while (true) {
            end[z] = (byte) kS;
            // The exit check comes before the table read, so a length-1 result never touches
            // keyBytes.
            if (z == len) {
                // The result is returned through the first slot of the caller's array, which must
                // have at least one element.
                decodedBytes[0] = new String(end, 0);
                return;
            }
            z++;
            kS += litLS[t];
            t++;
        }
    }

    static void initKey() {
        // With an empty table, any decodeBytes call producing more than one byte reads past the
        // end and throws ArrayIndexOutOfBoundsException.
        keyBytes = new byte[0];
        keyStart = 25;
    }

    static void initAux() {
        // With an empty table, any decodeString call producing more than one byte reads past the
        // end and throws ArrayIndexOutOfBoundsException.
        auxBytes = new byte[0];
        auxStart = 214;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and checked exceptions pass through undeclared;
        // the RuntimeException return type lets callers write throw rethrow(e) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
