package com.solneto.phonerecording.core.utils;

import android.content.Context;
import android.os.Build;

public class RecordingHelper {

    /**
     * Name of the MediaRecorder.AudioSource WavRecorder records calls from. From Android 10 only
     * the microphone is open to apps; before it, VOICE_COMMUNICATION hears the call better.
     */
    public static String getDeviceSpecificAudioSource() {
        // Returns the constant's name, not its int value.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "MIC" : "VOICE_COMMUNICATION";
    }

    /** Calls are recorded by WavRecorder. */
    public static String getDeviceRecordingFormat() {
        return "WAV";
    }

    /** WavRecorder can pause and resume; no other format is written. */
    public static boolean doesSupportGainAndPause(String format, Context context) {
        // Case-sensitive: "wav" or null gives false.
        return "WAV".equals(format);
    }
}
