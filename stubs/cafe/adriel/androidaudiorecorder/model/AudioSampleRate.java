// Stand-in for cafe.adriel.androidaudiorecorder.model.AudioSampleRate (Android-Audio-Recorder library).
package cafe.adriel.androidaudiorecorder.model;

/**
 * Only three rates here; the library's enum also has HZ_48000 and others.
 */
public enum AudioSampleRate {
    HZ_44100(44100),
    HZ_16000(16000),
    HZ_8000(8000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
