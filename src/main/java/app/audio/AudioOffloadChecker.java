/*
 * Tells media3's DefaultAudioSink what offloaded playback the platform allows for a format.
 * getAudioOffloadSupport first rejects old SDKs, unset sample rates, and encodings or channel
 * counts the platform cannot express. It then builds a platform AudioFormat and passes it, with
 * the platform audio attributes, to one of two static helpers chosen by SDK level. Both helpers
 * add the speed-change flag from isVariableRateSupported, which asks AudioManager once per
 * instance and keeps the answer.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Objects;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.common.util.Util;

/**
 * Decides what offloaded playback the platform allows for a format. The query used depends on the
 * SDK level, and every rejection returns AudioOffloadSupport.DEFAULT_UNSUPPORTED.
 */
public final class AudioOffloadChecker implements DefaultAudioSink.AudioOffloadSupportProvider {
    private final Context context;

    /**
     * Null until the first query; after that it holds the answer, including false when no context
     * or AudioManager was available.
     */
    private Boolean cachedVariableRate;

    public AudioOffloadChecker(Context ctx) {
        this.context = ctx;
    }

    // Queries the audio HAL once and caches whether offloaded playback supports speed changes.
    private boolean isVariableRateSupported() {
        if (this.cachedVariableRate != null) {
            return cachedVariableRate;
        }
        if (this.context == null) {
            this.cachedVariableRate = false;
            return false;
        }
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            this.cachedVariableRate = false;
            return false;
        }
        String params =
                manager.getParameters("offloadVariableRateSupported");
        // Only the exact reply "offloadVariableRateSupported=1" counts; a null reply,
        // "offloadVariableRateSupported=0" or any other text is stored as false.
        cachedVariableRate = params != null && params.equals(
                "offloadVariableRateSupported=1");
        return cachedVariableRate;
    }

    @Override
    public final AudioOffloadSupport getAudioOffloadSupport(Format formatInfo,
                                            androidx.media3.common.AudioAttributes session) {
        // A null format or null attributes throws NullPointerException before any other check.
        Objects.requireNonNull(formatInfo);
        Objects.requireNonNull(session);
        // Both platform queries used below need API 29 (Q) or newer, so older devices stop here.
        if (Util.SDK_INT < Build.VERSION_CODES.Q) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }
        // -1 is the value media3 Format uses for an unset field, and no platform AudioFormat can
        // be built without a rate.
        if (formatInfo.sampleRate == -1)
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        final boolean variableRate = isVariableRateSupported();
        // A format with no sample MIME type throws NullPointerException here instead of returning
        // unsupported.
        int encoding = MimeTypes.getEncoding(
                Objects.requireNonNull(formatInfo.sampleMimeType),
                formatInfo.codecs);
        // 0 is the invalid encoding; an encoding that the platform only added at a later API level
        // than SDK_INT is rejected too.
        if (encoding == 0 || Util.SDK_INT < Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding)) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }
        int channelConfig = Util.getAudioTrackChannelConfig(formatInfo.channelCount);
        // A channel count that has no AudioTrack channel mask maps to 0.
        if (channelConfig == 0) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }
        AudioFormat platformFormat = null;
        // The platform builder can refuse the rate, mask and encoding combination with
        // IllegalArgumentException, which becomes an unsupported answer.
        try {
            platformFormat = Util.getAudioFormat(formatInfo.sampleRate, channelConfig, encoding);
        } catch (IllegalArgumentException e) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }
        // Each helper's AudioManager call is reached only when SDK_INT meets that helper's
        // @RequiresApi level. getAudioAttributesV21() supplies the platform AudioAttributes that
        // both helpers need.
        if (Util.SDK_INT >= Build.VERSION_CODES.S) {
            return PlaybackOffloadHelper.getSupport(platformFormat, session.getAudioAttributesV21().audioAttributes,
                    variableRate);
        } else {
            return OffloadedPlaybackHelper.getSupport(platformFormat,
                    session.getAudioAttributesV21().audioAttributes, variableRate);
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private static final class PlaybackOffloadHelper {
        public static AudioOffloadSupport getSupport(AudioFormat format, AudioAttributes audioAttributes,
                                                boolean variableRateSupported) {
            int mode = AudioManager.getPlaybackOffloadSupport(format, audioAttributes);
            if (mode == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
                return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
            }

            AudioOffloadSupport.Builder builder = new AudioOffloadSupport.Builder();

            // Gapless is reported only above S_V2. On API 32, PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED
            // still gives false, while on API 33 it gives true; any other accepted mode is
            // supported without gapless.
            boolean isGapless = Util.SDK_INT > Build.VERSION_CODES.S_V2
                    && mode == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED;

            builder.setIsFormatSupported(true);
            builder.setIsGaplessSupported(isGapless);
            builder.setIsSpeedChangeSupported(variableRateSupported);
            return builder.build();
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private static final class OffloadedPlaybackHelper {
        public static AudioOffloadSupport getSupport(AudioFormat format, AudioAttributes audioAttributes,
                                                boolean variableRateSupported) {
            // Q and R offer only a yes/no query, so gapless support is never set and stays at the
            // builder's default.
            boolean support = AudioManager.isOffloadedPlaybackSupported(format, audioAttributes);

            if (!support)
                return AudioOffloadSupport.DEFAULT_UNSUPPORTED;

            AudioOffloadSupport.Builder builder = new AudioOffloadSupport.Builder();
            builder.setIsFormatSupported(true);
            builder.setIsSpeedChangeSupported(variableRateSupported);
            return builder.build();
        }
    }
}
