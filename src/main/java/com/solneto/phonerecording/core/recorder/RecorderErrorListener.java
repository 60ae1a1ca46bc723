package com.solneto.phonerecording.core.recorder;

/**
 * Handed to a Recorder with setErrorListener; nothing reports errors through it yet.
 */
public interface RecorderErrorListener {
}
