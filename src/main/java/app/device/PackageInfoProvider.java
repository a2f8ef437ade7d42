/*
 * Supplies a Context and a raw HashSet from getPackageSet, both declared non-null.
 */
package app.device;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashSet;

public interface PackageInfoProvider {
    @NonNull
    HashSet getPackageSet();

    @NonNull
    Context getContext();
}
