// Stand-in for omrecorder.AudioRecordConfig (OmRecorder library): the AudioRecord settings of a recording.
package omrecorder;

import android.media.AudioFormat;

public interface AudioRecordConfig {
    int audioSource();

    int audioEncoding();

    int channelPositionMask();

    int frequency();

    default int channels() {
        return Integer.bitCount(channelPositionMask());
    }

    default int bitsPerSample() {
        return audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    class Default implements AudioRecordConfig {
        private final int source;
        private final int encoding;
        private final int channel;
        private final int frequency;

        public Default(int source, int encoding, int channel, int frequency) {
            this.source = source;
            this.encoding = encoding;
            this.channel = channel;
            this.frequency = frequency;
        }

        public int audioSource() {
            return source;
        }

        public int audioEncoding() {
            return encoding;
        }

        public int channelPositionMask() {
            return channel;
        }

        public int frequency() {
            return frequency;
        }
    }
}
