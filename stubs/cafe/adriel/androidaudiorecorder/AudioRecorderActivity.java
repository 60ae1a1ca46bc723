// Stand-in for cafe.adriel.androidaudiorecorder.AudioRecorderActivity (Android-Audio-Recorder
// library): records the microphone into a WAV at the given path; 完成 returns RESULT_OK, cancel or
// back RESULT_CANCELED.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

/**
 * This stub's screen has only a status line and record, done and cancel buttons; the library's
 * screen also shows an audio visualizer and can play the take back.
 */
public class AudioRecorderActivity extends Activity {
    private Recorder recorder;
    private boolean paused;
    private TextView status;
    private Button record;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(intent.getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY));
        status = new TextView(this);
        status.setTextColor(Color.WHITE);
        status.setTextSize(22);
        status.setText("点击录音开始");
        root.addView(status);
        record = addButton(root, "录音", v -> toggle());
        done = addButton(root, "完成", v -> {
            if (stop()) {
                setResult(RESULT_OK);
            }
            finish();
        });
        done.setEnabled(false);
        addButton(root, "取消", v -> finish());
        setContentView(root);
        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            toggle();
        }
    }

    private Button addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
        return button;
    }

    private void toggle() {
        if (recorder == null) {
            Intent intent = getIntent();
            recorder = OmRecorder.wav(new PullTransport.Default(new PullableSource.Default(new AudioRecordConfig.Default(
                    intent.getIntExtra(AndroidAudioRecorder.EXTRA_SOURCE, MediaRecorder.AudioSource.MIC),
                    AudioFormat.ENCODING_PCM_16BIT,
                    intent.getIntExtra(AndroidAudioRecorder.EXTRA_CHANNEL, AudioFormat.CHANNEL_IN_MONO),
                    intent.getIntExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE, 44100)))),
                    new File(intent.getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH)));
            recorder.startRecording();
            done.setEnabled(true);
        } else if (paused) {
            recorder.resumeRecording();
            paused = false;
        } else {
            recorder.pauseRecording();
            paused = true;
        }
        status.setText(paused ? "已暂停" : "录音中…");
        record.setText(paused ? "继续" : "暂停");
    }

    /** True when a recording was written completely. */
    private boolean stop() {
        if (recorder == null) {
            return false;
        }
        try {
            recorder.stopRecording();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }
}
