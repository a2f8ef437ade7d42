/*
 * ComputeTask, registered under Constants.INSTALLER_PACKAGE, that yields the package name of the
 * app that installed this package. computeValue asks PackageManager on first use and keeps the
 * result in a volatile field. A null result throws NullPackageException and leaves the field null,
 * so the next call asks again.
 */
package app.device;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.device.Constants;

final class InstallerPackageTask extends ComputeTask {
    @NonNull
    private final Context context;

    private volatile String installerPackageName;


    InstallerPackageTask(@NonNull final Context context) {
        super(Constants.INSTALLER_PACKAGE);
        this.context = context;
    }

    @NonNull
    @Override
    protected final Serializable computeValue() throws ProbeFailure {
        if (installerPackageName == null) {
            installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installerPackageName == null) {
                throw new NullPackageException("pkg == null");
            }
        }
        return installerPackageName;
    }
}
