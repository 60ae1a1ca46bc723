package com.solneto.phonerecording.core.recorder;

/**
 * A call recorder: set the file path, prepare, then start / pause / resume / stop.
 */
public interface Recorder {
    /**
     * Order: set the file path, then prepare, then start, as the engine does.
     */
    void prepare();

    void init(int fileOutputFormat, int audioSource, int audioEncoder, int audioEncodingBitRate, float audioSamplingRate);

    void setErrorListener(RecorderErrorListener errorListener);

    void setRecordingFilePath(String filePath);

    void pauseRecording();

    void resumeRecording();

    void release();

    void start();

    void stop();

    void setGain(int gain);
}
