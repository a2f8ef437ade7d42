/*
 * Writes single capture-request options into a caller's ExtendableBuilder, inserting each at
 * ALWAYS_OVERRIDE priority.
 */
package app.callbacks2;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

public final class Camera2OptionSetter<T> {
    ExtendableBuilder<T> optionsHolder;

    public Camera2OptionSetter(@NonNull ExtendableBuilder<T> builder) {
        this.optionsHolder = builder;
    }

    @NonNull
    public final void setCaptureRequestOption(@NonNull CaptureRequest.Key key, @NonNull Object value) {
        // The key becomes a config option through createCaptureRequestOption, the same conversion
        // Camera2Config.Builder uses.
        Config.Option<Object> opt = Camera2ImplConfig.createCaptureRequestOption(key);
        optionsHolder.getMutableConfig().insertOption(opt, Config.OptionPriority.ALWAYS_OVERRIDE, value);
    }
}
