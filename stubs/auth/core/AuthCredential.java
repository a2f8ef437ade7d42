// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// a credential that signs a user in with one provider.
package auth.core;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AuthCredential extends AbstractSafeParcelable {
    public abstract String getProvider();

    public abstract String getSignInMethod();

    public abstract AuthCredential copy();
}
