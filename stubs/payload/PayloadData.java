// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a probe's raw data value.
package payload;

import java.io.Serializable;

public final class PayloadData implements Serializable {
}
