// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a fingerprint request:
// the probe types to read and the parameters to send with them.
package requests;

import java.util.Set;

public abstract class RequestBase<T> {
    public abstract auth.RequestKey getAuthKey();

    public abstract Set<probe.ProbeType> getTypes();

    public abstract params.KeyedValue<?>[] getParams();

    public abstract void reset();
}
