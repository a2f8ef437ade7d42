/*
 * Provider whose result depends on kind: 0 reads the tracking area code from an NR cell identity
 * and 1 reads it from an LTE cell identity. Any other kind treats source as an AppModule, builds
 * an AppComponent from it and returns the component wrapped in a ComponentWrapper. Each branch
 * casts source unchecked, so kind and the source's type must match or a ClassCastException
 * follows.
 */
package app.device;

import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;

import java.util.Objects;

public final class CellTacSupplier implements provision.InstanceProvider {
        public final int kind;
        public final Object source;

        public CellTacSupplier(final Object source, final int kind) {
                this.kind = kind;
                this.source = source;
        }

        @Override
        public Object get() {
                return switch (kind) {
                        case 0 -> ((CellIdentityNr) source).getTac();
                        case 1 -> ((CellIdentityLte) source).getTac();
                        default -> {
                                final AppModule module =
                                        (AppModule) source;
                                // A null source gets through the cast but fails here with
                                // NullPointerException, before any builder is created.
                                Objects.requireNonNull(module);

                                final AppComponent.Builder builder = new AppComponent.Builder();
                                builder.setModule(module);
                                final AppComponent appComponent = builder.build();
                                yield new ComponentWrapper(appComponent);
                        }
                };
        }
}
