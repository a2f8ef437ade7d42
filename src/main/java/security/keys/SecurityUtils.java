/*
 * Static helpers for argument and state checks, class-name lookup, counting combinations and
 * tagged logging. Each check returns quietly when it passes and throws an unchecked exception when
 * it fails. countPartitions builds on the private binomial helper.
 */
package security.keys;

import android.util.Log;

public final class SecurityUtils implements Helper {
    public static String className(Object obj) {
        if (obj == null) {
            return null;
        }
        // getCanonicalName returns null for local and anonymous classes, so the simple name is
        // used as the fallback.
        String classname = obj.getClass().getCanonicalName();
        if (classname != null) {
            return classname;
        }
        return obj.getClass().getSimpleName();
    }
    public static void checkElementIndex(int index, int size) {
        // Valid indexes are 0 through size - 1. A size of zero or less rejects every index.
        if (index >= 0 && index < size) {
            return;
        }
        throw new IndexOutOfBoundsException();
    }

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }
    public static void checkState(boolean expression) {
        if (expression) {
            return;
        }
        throw new IllegalStateException();
    }
    public static void checkStateNotNull(Object obj) {
        if (obj != null) {
            return;
        }
        throw new IllegalStateException();
    }
    public static void checkTrue(boolean condition) {
        if (condition) {
            return;
        }
        throw new IllegalArgumentException();
    }
    public static void checkTrueFormat(boolean condition, String template, Object... args) {
        if (condition) {
            return;
        }
        throw new IllegalArgumentException(String.format(template, args));
    }
    // Binomial coefficient "n choose k", dividing along the way to keep the product small.
    private static int binomial(int n, int k) {
        // The smaller of k and n - k is kept in nk, so only nk factors and nk divisors are used.
        // For example, binomial(5, 2) gives nk = 3, which is swapped to nk = 2 and k = 3.
        int nk = n - k;
        if (nk > k) {
            int tmp = nk;
            nk = k;
            k = tmp;
        }
        int result = 1;
        int j = 1;
        for (; n > k; n--) {
            // After i consecutive factors, the product divides exactly by i!. For 5 choose 2 this
            // gives 5 / 1 = 5, then 5 * 4 / 2 = 10.
            result *= n;
            if (j <= nk) {
                result /= j;
                j++;
            }
        }
        for (; j <= nk; j++) {
            result /= j;
        }
        return result;
    }

    public static void checkTrueMessage(boolean condition, String message) {
        if (condition) {
            return;
        }
        throw new IllegalArgumentException(String.valueOf(message));
    }

    // Counts the element width combinations ranked before the given one, leaving out
    // combinations with an element wider than the threshold.
    public static int countPartitions(int[] elements, int threshold, boolean simple) {
        // total starts as the sum of all widths and shrinks as each leading element is fixed.
        int total = 0;
        for (int e : elements) {
            total += e;
        }
        int count = 0;
        int mask = 0;
        int first = 0;
        // The last element is never iterated, because its width is implied by what remains of
        // total.
        for (int last = elements.length - 1; first < last; ++first) {
            int prev = 1 << first;
            mask |= prev;
            int el = 1;
            // Every smaller width el at this position ranks before the actual one. Each such width
            // adds the combinations possible for the remaining positions.
            while (el < elements[first]) {
                int head = total - el;
                int rest = elements.length - first;
                int n = head - 1;
                int last2 = rest - 2;
                int bn1k = binomial(n, last2);
                if (simple && mask == 0) {
                    int rest1 = rest - 1;
                    if (head - rest1 >= rest1) {
                        bn1k -= binomial(head - rest, last2);
                    }
                }
                // With more than two elements left, splits where one later element exceeds
                // threshold are removed. The count is multiplied by the number of later positions
                // (last - first) that could hold that element.
                if (rest - 1 > 1) {
                    int k2head = 0;
                    for (int ht = head - last2; ht > threshold; --ht) {
                        k2head += binomial(head - ht - 1, rest - 3);
                    }
                    bn1k -= (last - first) * k2head;
                } else if (head > threshold) {
                    // With only two elements left there is a single split, and it is dropped when
                    // the remainder exceeds threshold.
                    --bn1k;
                }
                count += bn1k;
                ++el;
                mask &= ~prev;
            }
            // On loop exit el equals elements[first], so total becomes the sum of the later
            // widths.
            total -= el;
        }
        return count;
    }
    /**
     * The tag is prefixed with a fixed component label before logging at error level.
     */
    public static void logError(String tag, String msg) {
        String decodedTag = "SecurityComp10200303: ".concat(tag);
        Log.e(decodedTag, msg);
    }
    public static void logInfo(String s) {
        String tag = "SecurityComp10200303: ".concat("GCMKS");
        Log.i(tag, s);
    }
    @Override
    public void run() {

    }
}
