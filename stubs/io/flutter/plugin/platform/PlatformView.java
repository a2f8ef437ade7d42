// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformView: an Android view that
// the Dart side places among its widgets.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
