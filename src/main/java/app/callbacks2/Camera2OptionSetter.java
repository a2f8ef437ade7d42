package app.callbacks2;

import camera2.CaptureConfig;

import app.log.ConfigBuilder;

import cameraconfig.OptionSet;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

public final class Camera2OptionSetter<T> {
    ConfigBuilder<T> optionsHolder;

    public Camera2OptionSetter(@NonNull androidx.camera.core.i.c_2 builder) {
        // Unchecked cast: builder must implement ConfigBuilder, and T is not verified.
        this.optionsHolder = (ConfigBuilder<T>) builder;
    }

    @NonNull
    public final void setCaptureRequestOption(@NonNull CaptureRequest.Key key, @NonNull Object value) {
        OptionSet.Item opt = CaptureConfig.optionFor(key);
        // ALWAYS_OVERRIDE makes this value take precedence over the same option given with a lower
        // priority.
        optionsHolder.getConfig().insertWithPriority(opt, OptionSet.Priority.ALWAYS_OVERRIDE, value);
    }
}
