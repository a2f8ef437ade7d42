// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): reads an asset's text, or null when there is none.
package app.device;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DefaultContentReader implements ContentReader {
    public String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
