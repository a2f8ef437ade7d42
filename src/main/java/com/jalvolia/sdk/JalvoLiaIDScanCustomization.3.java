/*
 * Decodes a run of characters from the shared charBuffer into a String, handing each character to
 * static methods that are found at run time through reflection. Each resolved Method is stored in
 * ClassResolver.methodCache under a fixed integer key, so the class lookup and getMethod call
 * happen only when that key is missing. A DecodeState object carries the loop position between
 * calls. Two static counters are updated modulo 128 on each pass and persist across calls. The
 * decoded String is handed back through slot zero of the caller's array, not as a return value.
 */
package com.jalvolia.sdk;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.lang.reflect.Method;
import java.util.Map;

public final class JalvoLiaIDScanCustomization {
    private static byte[] keyBytes = null;
    private static int keyStart = 0;
    private static byte[] auxBytes = null;
    private static int auxStart = 0;
    /**
     * Written by decodeChars as (cachedValueEleven + 81) % 128 and read back when updating
     * cachedValueEleven, so each method call chains the two counters; after any update it holds a
     * value from 0 to 127.
     */
    private static int cachedValueTen;
    /**
     * Written as (cachedValueTen + 1) % 128 or (cachedValueTen + 31) % 128, so it also stays
     * within 0 to 127 once updated.
     */
    private static int cachedValueEleven;

    // Decodes a string from charBuffer; the per-character transforms are looked up by reflection and cached.
    private static void decodeChars(char c, int offset, int length, Object[] decodedChars) {
        // The outer try sends every Throwable, including the one rebuilt from a failed reflective
        // call, through rethrow at the end.
        try {
            DecodeState state = new DecodeState();
            // Phase one fills this array with one mixed long per input character; phase two
            // narrows each entry to a char.
            long[] decodedChars2 = new long[length];
            state.index = 0;
            // Holds the Throwable from whichever reflective call failed; every path that breaks
            // out of the loops sets it first, and the unwrap step after the loop relies on that.
            Throwable failure;
            while (true) {
                int index = state.index;
                // Once state.index reaches length, phase one is finished and phase two starts from
                // a reset index. With length 0 both phases are skipped and the result is an empty
                // string.
                if (index >= length) {
                    char[] decodedChars3 = new char[length];
                    state.index = 0;
                    while (true) {
                        int charIndex = state.index;
                        // The comparison picks 36 exactly when charIndex < length, so this branch
                        // runs only after every character has been converted.
                        if ((charIndex < length ? 36 : 20) != 36) {
                            String decoded = new String(decodedChars3);
                            int counter = cachedValueTen + 1;
                            cachedValueEleven = counter % 128;
                            if (counter % 2 == 0) {
                                int unused = 88 / 0;
                                decodedChars[0] = decoded;
                                return;
                            }
                            // The caller must pass an array with at least one slot; element 0
                            // receives the decoded String.
                            decodedChars[0] = decoded;
                            return;
                        }
                        // The cast keeps only the low 16 bits of the mixed value. For example,
                        // 0x10041 becomes 0x41, the char 'A'.
                        decodedChars3[charIndex] = (char) (int) decodedChars2[charIndex];
                        try {
                            // The same DecodeState is passed as both arguments. After the reset
                            // above, nothing in this method changes state.index, so the loop
                            // depends on this call to move forward.
                            Object[] args = {state, state};
                            Map cache = ClassResolver.methodCache;
                            // The method is looked up once per cache key. On a miss, the class
                            // comes from ClassResolver.loadClass and the name from
                            // decodeMethodName, and the Method is stored for later passes.
                            Object method = cache.get(1345808799);
                            if (method == null) {
                                // Each loadClass argument is arithmetic over a platform call with
                                // a constant input, so it is fixed at run time rather than spelled
                                // as a literal.
                                Class resolved = (Class) ClassResolver.loadClass((char) (KeyEvent.keyCodeFromString("") + 45045),
                                        1591 - TextUtils.getOffsetBefore("", 0), 23 - Drawable.resolveOpacity(0, 0));
                                byte seed = (byte) 0;
                                byte shift = (byte) seed;
                                method = resolved.getMethod(decodeMethodName(seed, shift, (byte) shift), Object.class, Object.class);
                                cache.put(1345808799, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // The break leaves phase two; the break that follows leaves the outer
                            // loop and reaches the unwrap step.
                            failure = thrown;
                            break;
                        }
                        int counter = cachedValueTen + 31;
                        cachedValueEleven = counter % 128;
                        int parity = counter % 2;
                    }
                    break;
                }
                // The parity of the new counter decides which branch reads charBuffer. Both
                // branches then make the same three reflective calls, differing only in how they
                // index the buffer and how they build the loadClass arguments.
                int counter = cachedValueEleven + 81;
                cachedValueTen = counter % 128;
                if (counter % 2 != 0) {
                    char encoded = charBuffer[offset >>> index];
                    Map cache;
                    long value;
                    try {
                        // The char is widened to int and boxed because Method.invoke takes Object
                        // arguments. The result is unboxed as Long, so the resolved single-int
                        // method must return a long.
                        Object[] args = {(int) encoded};
                        cache = ClassResolver.methodCache;
                        Object method = cache.get(-556725503);
                        if (method == null) {
                            Class resolved = (Class) ClassResolver.loadClass((char) (TextUtils.lastIndexOf("", '0') + 4285),
                                    KeyEvent.normalizeMetaState(0) + 558, Color.rgb(0, 0, 0) + 16777247);
                            byte seed = (byte) 0;
                            byte shift = (byte) (seed + 3);
                            method = resolved.getMethod(decodeMethodName(seed, shift, (byte) (shift - 3)), int.class);
                            cache.put(-556725503, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // The mixing call receives the converted value, the current position,
                    // lastTimestamp and the key char c as an int. This order matches the (long,
                    // long, long, int) signature looked up below.
                    long position = state.index;
                    long timestamp = lastTimestamp;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) c;
                        args[2] = timestamp;
                        args[1] = position;
                        args[0] = value;
                        // This reuses the cache reference fetched for the first lookup; all three
                        // keys live in the same map.
                        Object method = cache.get(-847921448);
                        if (method == null) {
                            char classKey = (char) (Color.rgb(0, 0, 0) + 16815158);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class resolved = (Class) ClassResolver.loadClass(classKey,
                                    1901 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    24 - (ViewConfiguration.getScrollBarSize() >> 8));
                            byte seed = (byte) 0;
                            byte shift = (byte) (seed + 2);
                            String methodName = decodeMethodName(seed, shift, (byte) (shift - 2));
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = resolved.getMethod(methodName, parameterTypes);
                            cache.put(-847921448, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // The mixed value is stored at the index read before the advancing call, so
                    // each slot is written by exactly one pass.
                    decodedChars2[index] = mixed;
                    try {
                        Object[] args = {state, state};
                        Object method = cache.get(1345808799);
                        if (method == null) {
                            Class resolved = (Class) ClassResolver.loadClass((char) (ExpandableListView.getPackedPositionChild(0L) + 45046),
                                    1590 - android.os.Process.getGidForName(""), -16777193 - Color.rgb(0, 0, 0));
                            byte seed = (byte) 0;
                            byte shift = (byte) seed;
                            method = resolved.getMethod(decodeMethodName(seed, shift, (byte) shift), Object.class, Object.class);
                            cache.put(1345808799, method);
                        }
                        ((Method) method).invoke(null, args);
                        // A successful advance starts the next outer pass. Control goes past this
                        // try only when failure has been set, and it then reaches the break at the
                        // end of the loop body.
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    // This branch reads the character at offset plus the current index, so
                    // characters are taken in order from the buffer.
                    char encoded = charBuffer[offset + index];
                    Map cache;
                    long value;
                    try {
                        Object[] args = {(int) encoded};
                        cache = ClassResolver.methodCache;
                        Object method = cache.get(-556725503);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            // The same cache key as in the other branch is used, so whichever
                            // branch runs first fills the entry and the other reuses it.
                            Class resolved = (Class) ClassResolver.loadClass((char) (4285 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                    558 - View.resolveSizeAndState(0, 0, 0),
                                    31 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            byte seed = (byte) 0;
                            byte shift = (byte) (seed + 3);
                            method = resolved.getMethod(decodeMethodName(seed, shift, (byte) (shift - 3)), int.class);
                            cache.put(-556725503, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long position = state.index;
                    long timestamp = lastTimestamp;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) c;
                        args[2] = timestamp;
                        args[1] = position;
                        args[0] = value;
                        Object method = cache.get(-847921448);
                        if (method == null) {
                            Class resolved = (Class) ClassResolver.loadClass((char) (ExpandableListView.getPackedPositionType(0L) + 37942),
                                    1900 - ExpandableListView.getPackedPositionGroup(0L), Color.argb(0, 0, 0, 0) + 24);
                            byte seed = (byte) 0;
                            byte shift = (byte) (seed + 2);
                            String methodName = decodeMethodName(seed, shift, (byte) (shift - 2));
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = resolved.getMethod(methodName, parameterTypes);
                            cache.put(-847921448, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // As in the other branch, the index captured at the start of the pass selects
                    // the slot.
                    decodedChars2[index] = mixed;
                    try {
                        Object[] args = {state, state};
                        Object method = cache.get(1345808799);
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            char classKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 45045);
                            int classOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1591;
                            float minVolume = AudioTrack.getMinVolume();
                            Class resolved = (Class) ClassResolver.loadClass(classKey, classOffset, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 23);
                            byte seed = (byte) 0;
                            byte shift = (byte) seed;
                            method = resolved.getMethod(decodeMethodName(seed, shift, (byte) shift), Object.class, Object.class);
                            cache.put(1345808799, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                break;
            }
            // Method.invoke wraps an exception thrown by the target method in
            // InvocationTargetException with that exception as its cause. Throwing the cause
            // surfaces the target's own exception; other failures, such as lookup errors, are
            // thrown unchanged.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Whatever rethrow returns is thrown here, so any failure ends this method abruptly
            // and slot 0 of decodedChars is left untouched.
            throw rethrow(undeclared);
        }
    }
}
