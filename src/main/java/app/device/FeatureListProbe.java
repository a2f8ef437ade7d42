/*
 * Collects package-manager lists into a PayloadMap for the PACKAGE_MANAGER_LISTS probe. It
 * includes only the lists whose ProbeType is in the features set given at construction.
 * SYSTEM_AVAILABLE_FEATURES adds system feature names and SYSTEM_SHARED_LIBRARY_NAMES adds shared
 * library names; with neither in the set, an empty map comes back.
 */
package app.device;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

final public class FeatureListProbe extends ComputeTask {
    @NonNull
    private final Set<probe.ProbeType> features;
    @NonNull
    private final Context context;

    FeatureListProbe(@NonNull final Context context, @NonNull final Set features) {
        super(probe.ProbeType.PACKAGE_MANAGER_LISTS);
        this.features = features;
        this.context = context;
    }

    @NonNull
    @Override
    protected final Serializable computeValue() throws ProbeFailure {
        final payload.PayloadMap payloadMap = new payload.PayloadMap();
        final PackageManager pm = context.getPackageManager();
        final probe.ProbeType systemAvailableFeatures = probe.ProbeType.SYSTEM_AVAILABLE_FEATURES;
        if (features.contains(systemAvailableFeatures)) {
            final FeatureInfo[] featureList = pm.getSystemAvailableFeatures();
            final List<String> list = new LinkedList();
            // The list goes into the map before it is filled, so the key is present whenever the
            // feature is requested. FeatureInfo entries without a name, which Android uses for the
            // OpenGL ES version entry, are skipped.
            payloadMap.put("SystemAvailableFeatures", list);
            for (FeatureInfo feature : featureList) {
                if (feature.name != null) {
                    list.add(feature.name);
                }
            }
        }
        final probe.ProbeType systemSharedLibraryNames = probe.ProbeType.SYSTEM_SHARED_LIBRARY_NAMES;
        if (features.contains(systemSharedLibraryNames)) {
            final String[] libList = pm.getSystemSharedLibraryNames();
            final List<String> list = new LinkedList();
            payloadMap.put("SystemSharedLibraryNames", list);
            // getSystemSharedLibraryNames can return null; the key is then still present with an
            // empty list.
            if (libList != null) {
                list.addAll(Arrays.asList(libList));
            }
        }
        return payloadMap;
    }
}
