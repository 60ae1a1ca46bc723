/*
 * Checks the recording rules, the shake detector's counting window and the floating button's
 * clicks and drags, each without a call in progress. The Contacts provider registered under the
 * contacts authority answers a lookup for 13800138000 with 张三 and every other number with no row.
 * shouldRecord takes mode, filter, number and direction.
 */
package com.solneto.phonerecording.core;

import static com.solneto.phonerecording.core.CallDirectionEnum.INCOMING;
import static com.solneto.phonerecording.core.RecordingDecision.shouldRecord;
import static org.junit.Assert.*;

import android.content.*;
import android.database.*;
import android.hardware.Sensor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.phonerecording.core.utils.PrefUtils.PrefKeys;
import com.solneto.phonerecording.core.view.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.*;

/** RecordingDecision, ShakeDetector and RecButton rules. */
public class EngineRulesTest extends AppTestBase {
    private final PrefUtils prefs = PrefUtils.getInstance();

    @Test
    public void recordingDecisionBranches() {
        Contacts.install();
        // Both lists contain spaces, brackets and a country code; the asserts show matching
        // ignores them.
        prefs.putString(PrefKeys.EXCLUDED_NUMBERS, "(工作) 13900000001");
        prefs.putString(PrefKeys.INCLUDED_NUMBERS, "+86 139 0000 0002");
        // Manual mode records even an excluded number under the Disabled filter.
        assertTrue(shouldRecord("Manual", "Disabled", "13900000001", INCOMING));
        // Exclusion wins over All, and "+86" still matches the listed number.
        assertFalse(shouldRecord("Auto", "All", "+8613900000001", INCOMING));
        // Inclusion overrides the Disabled filter.
        assertTrue(shouldRecord("Auto", "Disabled", "13900000002", INCOMING));
        assertTrue(shouldRecord("Auto", "All", "10086", INCOMING));
        assertFalse(shouldRecord("Auto", "Disabled", "10086", INCOMING));
        // The Contacts filter follows the provider: 13800138000 is a contact, 10086 is not.
        assertTrue(shouldRecord("Auto", "Contacts", "13800138000", INCOMING));
        assertFalse(shouldRecord("Auto", "Contacts", "10086", INCOMING));
        assertTrue(shouldRecord("Auto", "Non-Contacts", "10086", INCOMING));
        assertFalse(shouldRecord("Auto", "Non-Contacts", "13800138000", INCOMING));
        // The literal string "null" counts as unknown or private.
        assertTrue(shouldRecord("Auto", "Unknown/Private", "null", INCOMING));
        assertFalse(shouldRecord("Auto", "Unknown/Private", "10086", INCOMING));
        // With no contacts selected, SelectedContacts records nothing.
        assertFalse(shouldRecord("Auto", "SelectedContacts", "10086", INCOMING));
    }

    @Test
    public void shakeCountsOnlyFlipsInsideTheWindow() throws Exception {
        // An array lets the anonymous listener change the count.
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(RuntimeEnvironment.getApplication());
        detector.addListener(new ShakeListener() {
            public void onShake() { shakes[0]++; }
        });
        shake(detector);
        // Resetting the check time makes the next reading be evaluated immediately.
        detector.lastCheckTime = 0; // the next reading is checked at once
        // The reading after the flips completes one shake.
        feed(detector, 5);
        assertEquals(1, shakes[0]);

        // Cleared so the earlier shake does not affect the second round.
        detector.lastShakeTime = 0;
        shake(detector);
        // Waiting 1.6 s lets the flips fall outside the window, so no second shake is counted.
        Thread.sleep(1600);
        detector.lastCheckTime = 0;
        feed(detector, 5);
        assertEquals(1, shakes[0]);
    }

    /** Eight x-axis flips (four each way) after a baseline reading. */
    private void shake(ShakeDetector detector) {
        // Nine readings alternating x=1 and x=5 give eight direction changes.
        for (int i = 0; i < 9; i++) feed(detector, i % 2 == 0 ? 1 : 5);
    }

    private void feed(ShakeDetector detector, float x) {
        // Sends one accelerometer reading with the given x and y = z = 1.
        detector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 1, 1}).build());
    }

    @Test
    public void recButtonClicksStartPauseResumeOrStopAndDragIsKept() {
        List<String> calls = new ArrayList<>();
        RecordGlobal global = ACR.getRecordGlobal();
        // Each callback logs its name and updates the shared RecordGlobal, so the next click sees
        // the new state.
        RecButton.Listener listener = new RecButton.Listener() { // stands for the engine
            public void startRecordingClick() { calls.add("start"); global.setRecording(true); }
            public void pauseRecordingClick() { calls.add("pause"); global.setPaused(true); }
            public void resumeRecordingClick() { calls.add("resume"); global.setPaused(false); }
            public void stopRecordingClick() { calls.add("stop"); global.setRecording(false); }
        };
        RecButton wav = new RecButton(RuntimeEnvironment.getApplication(), listener);
        wav.showRecButton();
        // Three clicks give start, pause and resume.
        for (int i = 0; i < 3; i++) wav.performClick();
        wav.imgView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves 20 px per step, 60 px in all, enough to count as a drag rather than a click.
        for (int i = 1; i <= 3; i++) wav.imgView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100, 0));
        assertTrue(wav.dragging);
        // The button's x is saved to prefs during the drag.
        assertEquals(wav.getLayoutParams().x, prefs.getInt(PrefKeys.MANUAL_REC_BUTTON_LAST_X_POS, 9999));
        wav.imgView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 100, 0));
        // A tap after the drag is a click again: it pauses.
        wav.imgView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 100, 0));
        wav.imgView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 100, 0));
        ShadowLooper.idleMainLooper();
        wav.removeRecButton();
        // Resets the shared state so the MP3 button starts out not recording.
        global.setRecording(false);
        global.setPaused(false);

        prefs.putString(PrefKeys.RECORDING_FORMAT, "MP3");
        prefs.putBoolean(PrefKeys.SHAKE_TO_START_STOP_REC, true);
        RecButton mp3 = new RecButton(RuntimeEnvironment.getApplication(), listener);
        // A new button restores the saved x position.
        assertEquals(wav.getLayoutParams().x, mp3.getLayoutParams().x);
        mp3.showRecButton();
        mp3.performClick();
        // A simulated shake, with shake-to-start/stop on, stops the recording.
        mp3.sensorEventListener.notifyListeners();
        mp3.removeRecButton();
        // WAV button: start, pause, resume, then the tap after the drag pauses; MP3 button: the
        // click starts and the shake stops.
        assertEquals(List.of("start", "pause", "resume", "pause", "start", "stop"), calls);
    }

    /** The phone's contacts: one, 张三 13800138000. */
    public static class Contacts extends ContentProvider {
        static void install() {
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Non-digits are removed from the looked-up number, so formatted forms still match by
            // suffix.
            if (uri.getLastPathSegment().replaceAll("\\D", "").endsWith("13800138000")) {
                Object[] row = new Object[projection.length];
                // Every requested column is "1" except the display name.
                for (int i = 0; i < row.length; i++) row[i] = projection[i].equals(ContactsContract.PhoneLookup.DISPLAY_NAME) ? "张三" : "1";
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
