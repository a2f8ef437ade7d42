/*
 * Maps a type code to a set of names read from an asset and caches each set after the first
 * lookup. CODE_NAMES defines the valid codes 0 to 3, each bound at class load to a decoded asset
 * name. getNames reads that asset through the DefaultContentReader, splits the text on
 * LIST_SEPARATOR and keeps the pieces as a set in a per-instance cache.
 */
package app.device;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PropertyMapResolver implements Tagged {
        private static final String LIST_SEPARATOR = ByteStringDecoder.decode
                (new byte[]{});
        private static final Map<Integer, String> CODE_NAMES;

        static {
                final HashMap<Integer, String> codeNames = new HashMap<>(4);
                codeNames.put(0, ByteStringDecoder.decode
                        (new byte[]{}));
                codeNames.put(1, ByteStringDecoder.decode
                        (new byte[]{}));
                codeNames.put(2, ByteStringDecoder.decode
                        (new byte[]{}));
                codeNames.put(3, ByteStringDecoder.decode
                        (new byte[]{}));
                CODE_NAMES = Collections.unmodifiableMap(codeNames);
        }

        /**
         * Raw map keyed by type code. A cached empty set also counts as a hit, so an asset that
         * read as null is not read again.
         */
        private final HashMap cache = new HashMap(4);
        private final Context context;
        private final ContentReader resolver;

        public PropertyMapResolver(@NonNull final Context context,
                                   @NonNull final ContentReader resolver) {
                this.context = context;
                this.resolver = resolver;
        }

        @NonNull
        public Set<String> getNames(final int type) {
                final Set<String> result;
                final HashMap<Integer, Set<String>> cache = this.cache;
                final Set<String> setFromCache = cache.get(type);
                if (setFromCache == null) {
                        final String name = CODE_NAMES.get(type);
                        if (name != null) {
                                final String content = ((DefaultContentReader) resolver)
                                        .readAsset(context, name);
                                if (content != null) {
                                        final String separator = LIST_SEPARATOR;
                                        // String.split treats the separator as a regular
                                        // expression and drops trailing empty strings; duplicate
                                        // names collapse in the HashSet.
                                        final String[] split = content.split(separator);
                                        result = new HashSet<>(Arrays.asList(split));
                                } else {
                                        // A null read caches the immutable empty set, so callers
                                        // must not add to the returned set.
                                        result = Collections.emptySet();
                                }
                                cache.put(type, result);
                        } else {
                                // Codes outside 0 to 3 throw ConfigurationException with the code
                                // appended, and nothing is cached for them.
                                throw new errors.ConfigurationException(ByteStringDecoder.decode(new byte[]{}) + type);
                        }
                } else {
                        result = setFromCache;
                }
                return result;
        }
}
