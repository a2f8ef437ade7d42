/*
 * Callable that switches on kind. Kind 0 reports whether the PackageManager source declares the
 * telephony hardware feature. Any other kind treats source as an ApkLocator and returns a File for
 * its app's installed sourceDir, the APK path. Sources are cast unchecked, so kind and source type
 * must agree.
 */
package app.device;

import android.content.pm.PackageManager;

import java.io.File;
import java.util.concurrent.Callable;

public final class ProbeCallable implements Callable {
        public final int kind;
        public final Object source;

        public ProbeCallable(final Object source, final int kind) {
                this.kind = kind;
                this.source = source;
        }

        @Override
        public Object call() {
                return switch (kind) {
                        case 0 -> ((PackageManager) source).hasSystemFeature("android.hardware.telephony");
                        default -> {
                                final ApplicationInfoSource holder = ((ApkLocator) source).infoSource;

                                File sourceDir = null;
                                try {
                                        sourceDir = new File(holder.context.getPackageManager()
                                                .getPackageInfo(holder.context
                                                        .getPackageName(), PackageManager.GET_META_DATA)
                                                .applicationInfo.sourceDir);
                                } catch (PackageManager.NameNotFoundException ignored) {
                                }
                                // If the own-package lookup throws NameNotFoundException, null is
                                // returned instead of a File.
                                yield sourceDir;
                        }
                };
        }
}
