/*
 * Holds a finished set of camera options behind ReadableConfig, and getConfig returns the wrapped
 * Config as given. Its Builder collects options in a MutableOptionsBundle, either one
 * capture-request key at a time or by copying every option of an existing Config. build then wraps
 * OptionsBundle.from of that bundle in a new Camera2Config.
 */
package app.callbacks2;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

/**
 * Wraps a camera Config. Instances are made through Builder.build or the constructor.
 */
public class Camera2Config implements ReadableConfig {
    private final Config options;

    public Camera2Config(@NonNull Config options) {
        this.options = options;
    }

    @Override
    @NonNull
    public final Config getConfig() {
        return options;
    }

    public static final class Builder implements ExtendableBuilder<Camera2Config> {
        private final MutableOptionsBundle optionsBundle = MutableOptionsBundle.create();

        @NonNull
        public final void setNumberOption(@NonNull CaptureRequest.Key key, @NonNull Number value) {
            Config.Option<Object> opt = Camera2ImplConfig.createCaptureRequestOption(key);
            optionsBundle.insertOption(opt, value);
        }

        public static void copyOption(Builder self, Config options, Config.Option opt) {
            // Keeps the source option's priority along with its value, unlike setNumberOption.
            self.optionsBundle.insertOption(opt, options.getOptionPriority(opt), options.retrieveOption(opt));
        }

        @NonNull
        public static Builder fromConfig(@NonNull Config config) {
            Builder builder = new Builder();
            // The empty id prefix, with a callback that always returns true, visits every option
            // in config.
            config.findOptions("", option -> {
                copyOption(builder, config, option);
                return true;
            });
            return builder;
        }

        @Override
        @NonNull
        public final MutableOptionsBundle getMutableConfig() {
            return optionsBundle;
        }

        @NonNull
        public final Camera2Config build() {
            return new Camera2Config(OptionsBundle.from(optionsBundle));
        }
    }
}
