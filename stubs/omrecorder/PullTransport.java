// Stand-in for omrecorder.PullTransport (OmRecorder library): the loop that pulls PCM from the
// source's AudioRecord and writes it out.
package omrecorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {
    PullableSource source();

    /** Reads and writes until stop(); blocks the calling thread. */
    void start(OutputStream out) throws IOException;

    /** While paused, audio is read and dropped. */
    void pause(boolean paused);

    void stop();

    class Default implements PullTransport {
        private final PullableSource source;
        private volatile boolean paused;
        private volatile boolean stopped;

        public Default(PullableSource source) {
            this.source = source;
        }

        public PullableSource source() {
            return source;
        }

        public void start(OutputStream out) throws IOException {
            AudioRecordConfig config = source.config();
            long bytesPerSecond = (long) config.frequency() * config.channels() * config.bitsPerSample() / 8;
            byte[] buffer = new byte[source.minimumBufferSize()];
            AudioRecord record = source.preparedToBePulled();
            record.startRecording();
            long started = System.nanoTime();
            long read = 0;
            try {
                while (!stopped) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        read += n;
                        if (!paused) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // read() blocks until that much audio is there; one that returns sooner (no
                    // audio hardware) is held back to the real-time rate.
                    long ahead = read * 1000 / bytesPerSecond - (System.nanoTime() - started) / 1000000;
                    // This stub paces reads to real time when read() returns early; OmRecorder's
                    // own loop writes each chunk as soon as read() returns.
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                record.stop();
                record.release();
            }
        }

        public void pause(boolean paused) {
            this.paused = paused;
        }

        public void stop() {
            stopped = true;
        }
    }
}
