// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the application code a
// request is made under (what its server would check; no server is rebuilt).
package auth;

public final class RequestKey {
    private final String appCode;

    public RequestKey(final String appCode) {
        this.appCode = appCode;
    }
}
