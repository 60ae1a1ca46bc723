/*
 * Turns call-state changes into WAV recordings and database rows. onCallState acts only when the
 * state changes. RINGING marks an incoming call and its number, OFFHOOK straight after IDLE marks
 * an outgoing call using the number stored earlier by setOutgoingCall or setOutgoingNumber,
 * OFFHOOK starts the call, and IDLE ends it. startCall checks the preferences and then either
 * records at once or shows a button for manual control. endCall stops the recorder, saves the row
 * or deletes the unused file, and clears every per-call field. The public entry points and the
 * recording methods all lock on the class, and the button callbacks take the same lock.
 */
package com.solneto.phonerecording.core;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.core.event.AdapterEvent;
import com.solneto.phonerecording.core.recorder.WavRecorder;
import com.solneto.phonerecording.core.utils.PermissionUtil;
import com.solneto.phonerecording.core.utils.PhoneNumberCompareUtils;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.phonerecording.core.view.RecButton;
import com.solneto.phonerecording.database.AppDatabase;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.database.RecordFileDao;
import com.solneto.phonerecording.utils.PathUtils;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The call-recording engine. Every listener (MainActivity's, the service's) and
 * OnDemandAndroid8CallReceiver feed the same static call state, so a call reported by several of
 * them is recorded once.
 */
public class CustomPhoneStateListener extends PhoneStateListener {
    private static final String TAG = "CustomPhoneStateListener";

    /**
     * Starting at IDLE means the first OFFHOOK seen counts as a call the user dialled.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static CallDirectionEnum direction;
    private static String phone;
    private static String contactName;
    private static String outgoingPhone;
    private static String outgoingContactName;
    /** The current call's recording file; null while no call is being recorded. */
    private static File file;
    /**
     * Set only once audio capture has really begun; at call end it decides between saving the row
     * and deleting the file.
     */
    private static boolean started;
    private static long resumedAt;
    /**
     * Holds only the unpaused time, in elapsedRealtime milliseconds. Example: start at 1000, pause
     * at 5000 (4000), resume at 8000, call ends at 10000, giving 6000.
     */
    private static long duration;
    /**
     * Exists only in Manual mode, from startCall until endCall removes it.
     */
    private static RecButton recButton;

    private final Context context;

    public CustomPhoneStateListener(Context context) {
        // The application context is kept so the listener never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /** The next outgoing call's recording carries this number and contact name. */
    public static synchronized void setOutgoingCall(String number, String name) {
        outgoingPhone = number;
        outgoingContactName = name;
    }

    /** The dialled number (NEW_OUTGOING_CALL); a remembered contact name stays for the same number. */
    public static synchronized void setOutgoingNumber(String number) {
        // A different number drops the name remembered for the earlier one; the same number,
        // compared by isMatch, keeps it.
        if (!PhoneNumberCompareUtils.isMatch(number, outgoingPhone)) outgoingContactName = null;
        outgoingPhone = number;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        onCallState(context, state, phoneNumber);
    }

    public static synchronized void onCallState(Context context, int state, String number) {
        // A repeated RINGING may bring the number the first one lacked.
        if (state == TelephonyManager.CALL_STATE_RINGING && file == null) {
            direction = CallDirectionEnum.INCOMING;
            if (!TextUtils.isEmpty(number)) phone = number;
        }
        // Only real transitions get past this line. The same state reported again, by this
        // listener or another source, changes nothing.
        if (state == lastState) return;
        int previous = lastState;
        lastState = state;
        LogUtils.d(TAG, "call state " + previous + " -> " + state + ", number " + phone);
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // OFFHOOK after RINGING keeps the incoming direction and number. Only OFFHOOK straight
            // from IDLE switches to the dialled number and name.
            if (previous == TelephonyManager.CALL_STATE_IDLE) {
                direction = CallDirectionEnum.OUTGOING;
                phone = outgoingPhone;
                contactName = outgoingContactName;
            }
            // A name already given by setOutgoingCall skips the contacts query.
            if (contactName == null) contactName = findContactName(context, phone);
            // During a waiting call (OFFHOOK, RINGING, OFFHOOK) file is still set, so the RINGING
            // block above leaves the number alone and startCall returns at once.
            startCall();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            endCall(context);
        }
    }

    private static void startCall() {
        if (file != null) return;
        PrefUtils prefs = PrefUtils.getInstance();
        String mode = prefs.getString(PrefUtils.PrefKeys.RECORD_MODE, "Auto");
        // When listening is off or RecordingDecision declines, file stays null, so endCall later
        // finds nothing to save or delete.
        if (!prefs.getBoolean(PrefUtils.PrefKeys.LISTEN_ENABLED, true)
                || !RecordingDecision.shouldRecord(mode, prefs.getString(PrefUtils.PrefKeys.RECORD_FILTER, "All"), String.valueOf(phone), direction)) {
            return;
        }
        // The path is made here so that in Manual mode it is ready when the start button is
        // tapped.
        file = PathUtils.newPackageDirFile("call", ".wav");
        if ("Manual".equals(mode)) {
            recButton = new RecButton(ACR.getContext(), buttonListener);
            recButton.showRecButton();
        } else {
            startRecording();
        }
    }

    /**
     * The button callbacks lock on the class, the same lock the static synchronized methods use,
     * so a tap cannot interleave with a call-state change.
     */
    private static final RecButton.Listener buttonListener = new RecButton.Listener() {
        @Override
        public void startRecordingClick() {
            startRecording();
        }

        @Override
        public void pauseRecordingClick() {
            synchronized (CustomPhoneStateListener.class) {
                WavRecorder.getInstance().pauseRecording();
                // Adds the span since the last start or resume before the pause; stopRecording
                // then skips it because the recording is paused.
                duration += SystemClock.elapsedRealtime() - resumedAt;
                ACR.getRecordGlobal().setPaused(true);
            }
        }

        @Override
        public void resumeRecordingClick() {
            synchronized (CustomPhoneStateListener.class) {
                WavRecorder.getInstance().resumeRecording();
                resumedAt = SystemClock.elapsedRealtime();
                ACR.getRecordGlobal().setPaused(false);
            }
        }

        @Override
        public void stopRecordingClick() {
            stopRecording();
        }
    };

    /**
     * Requires file to be set. startCall sets it before calling this or showing the button, and
     * endCall removes the button before clearing it.
     */
    private static synchronized void startRecording() {
        WavRecorder recorder = WavRecorder.getInstance();
        recorder.setRecordingFilePath(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        started = true;
        resumedAt = SystemClock.elapsedRealtime();
        ACR.getRecordGlobal().setRecording(true);
        ACR.getRecordGlobal().setPaused(false);
    }

    private static synchronized void stopRecording() {
        RecordGlobal global = ACR.getRecordGlobal();
        // Returns early when nothing is recording, so a stop from the button followed by call end
        // neither stops the recorder twice nor counts the time twice.
        if (!global.isRecording()) return;
        WavRecorder.getInstance().stop();
        // While paused, the last span was already added when the pause happened.
        if (!global.isPaused()) duration += SystemClock.elapsedRealtime() - resumedAt;
        global.setRecording(false);
        global.setPaused(false);
    }

    private static void endCall(Context context) {
        stopRecording();
        if (recButton != null) {
            recButton.removeRecButton();
            recButton = null;
        }
        // A recording stopped early from the button is still saved, because started stays true
        // until this point.
        if (started) {
            save(context);
        } else if (file != null) {
            file.delete(); // Manual mode and the button was never tapped
        }
        file = null;
        started = false;
        duration = 0;
        direction = null;
        phone = null;
        contactName = null;
        // The outgoing values are cleared as well, so a stale dialled number cannot attach itself
        // to the next call.
        outgoingPhone = null;
        outgoingContactName = null;
    }

    private static void save(Context context) {
        RecordedFile row = new RecordedFile();
        String name = file.getName();
        row.setUserName(CacheUtils.getUserName());
        // The title is the file name without its extension. The name needs a dot, because
        // lastIndexOf returns -1 without one and substring would then throw.
        row.setTitle(name.substring(0, name.lastIndexOf('.')));
        row.setFilePath(file.getAbsolutePath());
        row.setFileSize(file.length());
        row.setDuration(duration);
        row.setPhone(phone);
        row.setPhoneUser(contactName);
        // direction is always set by this point, by RINGING or by OFFHOOK after IDLE, both of
        // which come before any recording starts.
        row.setRecordingType(direction.name());
        row.setCreateTime(System.currentTimeMillis());
        RecordFileDao dao = AppDatabase.getInstance(context).recordFileDao();
        dao.insertAll(row);
        // The new row has the user's highest id; the list needs it for later edits.
        List<RecordFile> newest = dao.findCallRecordByUserAndIdLessThan(row.getUserName(), Integer.MAX_VALUE);
        // An empty result leaves the posted row without an id.
        if (!newest.isEmpty()) row.setId(newest.get(0).getId());
        LogUtils.d(TAG, "saved " + row.getFilePath() + ", " + row.getDuration() + " ms");
        EventBus.getDefault().post(new AdapterEvent(AdapterEvent.CMD_ADD, Collections.singletonList(row)));
    }

    private static String findContactName(Context context, String number) {
        // With no number, or without READ_CONTACTS, no query is made and the name stays null.
        if (TextUtils.isEmpty(number) || !PermissionUtil.isPermissionGranted(
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS))) {
            return null;
        }
        // PhoneLookup matches the number against stored contacts, and the first matching row's
        // display name is used.
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }
}
