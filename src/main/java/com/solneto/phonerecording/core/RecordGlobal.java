package com.solneto.phonerecording.core;

/**
 * Whether a call recording runs and whether it is paused (a paused recording still counts as
 * recording).
 */
public class RecordGlobal {
    /**
     * volatile so readers that do not hold the engine lock still see the latest values.
     */
    private volatile boolean recording;
    private volatile boolean paused;

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
