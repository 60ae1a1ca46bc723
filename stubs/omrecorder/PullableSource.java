// Stand-in for omrecorder.PullableSource (OmRecorder library): makes the AudioRecord that PCM is
// pulled from, optionally with the platform's noise suppressor / automatic gain control on it.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    int minimumBufferSize();

    /** A new AudioRecord, not yet started. */
    AudioRecord preparedToBePulled();

    class Default implements PullableSource {
        private final AudioRecordConfig config;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        public AudioRecordConfig config() {
            return config;
        }

        public int minimumBufferSize() {
            return AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding());
        }

        public AudioRecord preparedToBePulled() {
            return new AudioRecord(config.audioSource(), config.frequency(), config.channelPositionMask(),
                    config.audioEncoding(), minimumBufferSize());
        }
    }

    abstract class Wrapper implements PullableSource {
        final PullableSource source;

        Wrapper(PullableSource source) {
            this.source = source;
        }

        public AudioRecordConfig config() {
            return source.config();
        }

        public int minimumBufferSize() {
            return source.minimumBufferSize();
        }
    }

    class NoiseSuppressor extends Wrapper {
        public NoiseSuppressor(PullableSource source) {
            super(source);
        }

        public AudioRecord preparedToBePulled() {
            AudioRecord record = source.preparedToBePulled();
            if (android.media.audiofx.NoiseSuppressor.isAvailable()) {
                android.media.audiofx.NoiseSuppressor effect =
                        android.media.audiofx.NoiseSuppressor.create(record.getAudioSessionId());
                if (effect != null) {
                    effect.setEnabled(true);
                }
            }
            return record;
        }
    }

    class AutomaticGainControl extends Wrapper {
        public AutomaticGainControl(PullableSource source) {
            super(source);
        }

        public AudioRecord preparedToBePulled() {
            AudioRecord record = source.preparedToBePulled();
            if (android.media.audiofx.AutomaticGainControl.isAvailable()) {
                android.media.audiofx.AutomaticGainControl effect =
                        android.media.audiofx.AutomaticGainControl.create(record.getAudioSessionId());
                if (effect != null) {
                    effect.setEnabled(true);
                }
            }
            return record;
        }
    }
}
