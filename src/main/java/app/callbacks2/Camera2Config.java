package app.callbacks2;

import app.log.ConfigBuilder;

import camera2.CaptureConfig;

import cameraconfig.ImmutableOptionSet;
import cameraconfig.MutableOptionSet;
import cameraconfig.OptionSet;
import cameraconfig.OptionSource;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

/**
 * Wraps an OptionSet. Instances are made through Builder.build or the constructor.
 */
public class Camera2Config implements OptionSource {
    private final OptionSet options;

    public Camera2Config(@NonNull OptionSet options) {
        this.options = options;
    }

    @Override
    @NonNull
    public final OptionSet getOptions() {
        return options;
    }

    public static final class Builder implements ConfigBuilder<Camera2Config> {
        private final MutableOptionSet optionsBundle = MutableOptionSet.create();

        @NonNull
        public final void setNumberOption(@NonNull CaptureRequest.Key key, @NonNull Number value) {
            OptionSet.Item opt = CaptureConfig.optionFor(key);
            // Inserted without an explicit priority, unlike copyOption, which keeps the source's
            // priority.
            optionsBundle.insert(opt, value);
        }

        public static void copyOption(Builder self, OptionSet options, OptionSet.Item opt) {
            // Keeping the source priority means a copied option still wins or loses against others
            // exactly as it did in the source.
            self.optionsBundle.insertWithPriority(opt, options.getPriority(opt), options.retrieve(opt));
        }

        @NonNull
        public static Builder fromConfig(@NonNull OptionSet config) {
            Builder builder = new Builder();
            // Walks every item of config, with the new builder and config bound as the visitor's
            // arguments.
            config.visitItems(new Dispatcher(builder, config, 0));
            return builder;
        }

        @Override
        @NonNull
        public final MutableOptionSet getConfig() {
            return optionsBundle;
        }

        @NonNull
        public final Camera2Config build() {
            return new Camera2Config(ImmutableOptionSet.copyOf(optionsBundle));
        }
    }
}
