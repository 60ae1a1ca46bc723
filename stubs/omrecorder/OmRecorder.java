// Stand-in for omrecorder.OmRecorder (OmRecorder library): records the transport's PCM into a WAV file.
package omrecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class OmRecorder {

    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    private static class Wav implements Recorder {
        private final PullTransport transport;
        private final File file;
        private Thread thread;
        private volatile Exception error;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        public void startRecording() {
            thread = new Thread(() -> {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    out.write(new byte[44]);
                    transport.start(out);
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
            }, "omrecorder");
            thread.start();
        }

        public void pauseRecording() {
            transport.pause(true);
        }

        public void resumeRecording() {
            transport.pause(false);
        }

        /** Ends the thread, then writes the RIFF header for the data it wrote. */
        public void stopRecording() throws IOException {
            if (thread == null) {
                return;
            }
            transport.stop();
            try {
                thread.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            thread = null;
            if (error != null) {
                throw error instanceof IOException ? (IOException) error : new IOException(error);
            }
            AudioRecordConfig c = transport.source().config();
            int blockAlign = c.channels() * c.bitsPerSample() / 8;
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                int data = (int) (wav.length() - 44);
                ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                        .put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data)
                        .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                        .putShort((short) 1).putShort((short) c.channels()).putInt(c.frequency())
                        .putInt(c.frequency() * blockAlign).putShort((short) blockAlign)
                        .putShort((short) c.bitsPerSample())
                        .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
                wav.write(header.array());
            }
        }
    }
}
