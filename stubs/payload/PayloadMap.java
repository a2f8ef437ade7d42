// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a probe's value made of named parts.
package payload;

import java.util.HashMap;

public final class PayloadMap extends HashMap<String, Object> {
}
