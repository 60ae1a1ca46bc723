/*
 * Records audio to a WAV file through the omrecorder library, behind the app's Recorder interface,
 * using one shared instance. The expected order is setRecordingFilePath, then prepare to build the
 * recorder, then start, with optional pause and resume calls. Either stop or release ends the
 * recording and drops the recorder. The capture source is chosen per device by RecordingHelper,
 * and the format is fixed at 16-bit mono PCM at 16 kHz.
 */
package com.solneto.phonerecording.core.recorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;

import com.solneto.phonerecording.core.utils.RecordingHelper;
import com.solneto.xbqcore.utils.LogUtils;

import java.io.File;
import java.io.IOException;

import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;

public class WavRecorder implements Recorder {

    public static WavRecorder getInstance() {
        return instance;
    }

    public enum RecordStatusEnum {
        recording, paused, stop
    }

    /**
     * Eagerly created singleton, so all callers share one file path and one recorder.
     */
    private static WavRecorder instance = new WavRecorder();

    private final static String TAG = "WavRecorder";

    private String filePath;

    private RecorderErrorListener errorListener;

    /**
     * Null before prepare and after stop or release.
     */
    private omrecorder.Recorder recorder;

    @Override
    public void prepare() {
        LogUtils.d(TAG, "=======prepare record, file path: " + filePath);

        // Reads filePath at this point, so the path must be set first; each call builds a new
        // recorder in place of any earlier one.
        recorder = OmRecorder.wav(
                new PullTransport.Default(getPullabeSource()),
                new File(filePath));

    }

    @Override
    public void init(int fileOutputFormat, int audioSource, int audioEncoder, int audioEncodingBitRate, float audioSamplingRate) {
        LogUtils.d(TAG, "=======init record, file path: " + filePath);
    }

    @Override
    public void setErrorListener(RecorderErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setRecordingFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void pauseRecording() {
        LogUtils.d(TAG, "=======pause record, file path: " + filePath);

        recorder.pauseRecording();
    }

    @Override
    public void resumeRecording() {
        LogUtils.d(TAG, "=======resume record, file path: " + filePath);
        if (recorder != null) {
            recorder.resumeRecording();
        }
    }

    @Override
    public void release() {
        LogUtils.d(TAG, "=======release record, file path: " + filePath);

        if (recorder != null) {

            try {
                // Stopping finishes writing the WAV file; an IOException is logged, and the
                // recorder is still dropped afterwards.
                recorder.stopRecording();
            } catch (IOException e) {
                LogUtils.e(e);
            }

            recorder = null;

        }
    }

    @Override
    public void start() {
        LogUtils.d(TAG, "=======start record, file path: " + filePath);
        // Needs prepare to have run, since the recorder is created only there.
        recorder.startRecording();
    }

    @Override
    public void stop() {
        LogUtils.d(TAG, "=======stop record, file path: " + filePath);
        if (recorder != null) {
            try {
                recorder.stopRecording();
            } catch (IOException e) {
                LogUtils.e(e);
            }
            // Once the recorder is dropped, a second stop or release does nothing, and prepare
            // must run again before the next start.
            recorder = null;
        }
    }

    @Override
    public void setGain(int gain) {
        // Only logs; loudness is instead adjusted by the automatic gain control stage in the
        // source chain.
        LogUtils.d(TAG, "=======set gain, file path: " + filePath);
    }

    private PullableSource getPullabeSource() {
        int source;
        // Maps the device-specific name to a MediaRecorder source; "MIC" and any unrecognised name
        // both use the microphone.
        switch (RecordingHelper.getDeviceSpecificAudioSource()) {
            case "VOICE_COMMUNICATION": {
                source = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                break;
            }
            case "VOICE_CALL": {
                source = MediaRecorder.AudioSource.VOICE_CALL;
                break;
            }
            case "MIC":
            default: {
                source = MediaRecorder.AudioSource.MIC;
                break;
            }
        }

        // The Default source reads 16-bit mono samples at 16000 Hz, which is 16000 × 2 = 32000
        // bytes per second; noise suppression and then gain control are layered over it.
        return new PullableSource.AutomaticGainControl(
                new PullableSource.NoiseSuppressor(
                        new PullableSource.Default(
                                new AudioRecordConfig.Default(
                                        source, AudioFormat.ENCODING_PCM_16BIT,
                                        AudioFormat.CHANNEL_IN_MONO, AudioSampleRate.HZ_16000.getSampleRate()
                                )
                        )
                )
        ); // with automatic gain control and noise suppression

    }

}
