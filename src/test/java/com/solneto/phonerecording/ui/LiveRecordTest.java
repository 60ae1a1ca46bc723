/*
 * Drives one live recording end to end: a logged-in user opens MainActivity and taps the record
 * button on the common-record tab. The test then acts as the recorder by writing a WAV file at the
 * path the recorder intent names and sending its result back. Static helpers log in, show the main
 * screen, advance the main looper and write silent WAV files. tapRecord returns whatever the tap
 * started for result: the permission request while RECORD_AUDIO is not granted, and the recorder
 * screen once it is. The checks read the fragment's adapter and the database for the saved row.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.database.AppDatabase;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.database.RecordFileDao;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Job 3: live recording from the record button through the recorder screen to the list. */
public class LiveRecordTest extends AppTestBase {

    /** Auto login; the user name is cached just after the token, so wait for it too. */
    static void loggedIn(Runnable autoLogin) {
        autoLogin.run();
        waitFor(() -> CacheUtils.getUserName() != null);
    }

    /**
     * Builds and sets up MainActivity, then advances the main looper 200 ms so tasks posted with
     * delays up to that have run before the common-record fragment is handed back through its
     * field.
     */
    static CommonRecordFragment showMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        return (CommonRecordFragment) main.commonRecordFragment;
    }

    /**
     * Moves the main looper clock forward by ms and runs the tasks due by then; idle(0) runs only
     * what is already due.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Goes through the application's database singleton, so a row inserted here is one the
     * common-record list can show, as the first test's count of 2 relies on.
     */
    static RecordFileDao dao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).recordFileDao();
    }

    /** 16 kHz mono 16-bit PCM silence. */
    static void writeWav(File f, int seconds) throws IOException {
        // 32000 bytes per second is 16000 samples times 2 bytes times 1 channel; for 2 seconds
        // data is 64000 bytes and the file 64044, the extra 44 being the header.
        int byteRate = 32000, data = byteRate * seconds;
        // A newly allocated buffer is zero-filled, so every sample after the header is silence;
        // little-endian is the byte order of WAV header fields.
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size 36 + data is the file length minus the 8 bytes of the RIFF tag and size
        // field; after the fmt chunk size 16 come PCM format 1, 1 channel, 16000 Hz, the byte
        // rate, block align 2 and 16 bits per sample.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(byteRate)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        Files.write(f.toPath(), b.array());
    }

    /**
     * Clicks the record button and runs due looper tasks, then takes the next activity started for
     * result from the hosting activity's shadow, or null if the tap started none.
     */
    private ShadowActivity.IntentForResult tapRecord(CommonRecordFragment frag) {
        frag.requireView().findViewById(R.id.tvStartRecord).performClick();
        idle(0);
        return shadowOf(frag.requireActivity()).getNextStartedActivityForResult();
    }

    @Test
    public void recordAsksPermissionsAndSavesCommonRowOnTop() throws Exception {
        loggedIn(this::autoLogin);
        // An earlier COMMON row for the same user, so the new recording must land in front of it
        // with a larger id.
        RecordFile old = new RecordFile();
        old.setUserName(CacheUtils.getUserName());
        old.setRecordingType("COMMON");
        dao().insertAll(old);
        CommonRecordFragment frag = showMain();
        Activity act = frag.requireActivity();
        // Without RECORD_AUDIO the tap first asks for permissions, which Robolectric records as an
        // activity started for result with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tapRecord(frag).intent.getAction());
        ShadowActivity.PermissionsRequest ask = shadowOf(act).getLastRequestedPermission();
        assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // Grants every requested permission, then reports the result; the new int array is all
        // zeros, which is PERMISSION_GRANTED for each entry.
        shadowOf((Application) act.getApplicationContext()).grantPermissions(ask.requestedPermissions);
        act.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        idle(0);

        // Only after the grant does the recorder screen start; the test writes a 2 s WAV at its
        // filePath extra and returns RESULT_OK as the recorder would.
        ShadowActivity.IntentForResult rec = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("cafe.adriel.androidaudiorecorder.AudioRecorderActivity", rec.intent.getComponent().getClassName());
        File temp = new File(rec.intent.getStringExtra("filePath"));
        writeWav(temp, 2);
        shadowOf(act).receiveResult(rec.intent, Activity.RESULT_OK, null);
        idle(0);

        assertEquals("录音保存成功", ShadowToast.getTextOfLatestToast());
        RecordFile top = frag.adapter.getList().get(0);
        assertEquals(2, frag.adapter.getItemCount());
        assertTrue(top.getId() > frag.adapter.getList().get(1).getId());
        assertEquals("COMMON", top.getRecordingType());
        assertEquals(CacheUtils.getUserName(), top.getUserName());
        // 2000 ms and 64044 bytes follow from writeWav's 2 s at 32000 bytes per second plus the
        // 44-byte header.
        assertEquals(2000, top.getDuration());
        assertEquals(44 + 64000, top.getFileSize());
        // The temp file is gone and the kept copy lies in a folder named record, its name being
        // the row's title plus .wav.
        assertFalse(temp.exists());
        File saved = new File(top.getFilePath());
        assertTrue(saved.exists() && saved.getParentFile().getName().equals("record"));
        assertEquals(saved.getName(), top.getTitle() + ".wav");
        assertNotNull(dao().findById(top.getId()));
    }

    @Test
    public void recordingIsCopiedToAnotherStorage() throws Exception {
        loggedIn(this::autoLogin);
        Application app = RuntimeEnvironment.getApplication();
        // The record folder on another mount than the cache dir, so a rename can't move the file.
        Path sd = Files.createTempDirectory(Paths.get("/dev/shm"), "sd");
        Files.createSymbolicLink(new File(app.getExternalFilesDir(null), "record").toPath(), sd);
        // Permissions are granted before the tap, so tapRecord yields the recorder screen straight
        // away rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonRecordFragment frag = showMain();
        ShadowActivity.IntentForResult rec = tapRecord(frag);
        writeWav(new File(rec.intent.getStringExtra("filePath")), 1);
        shadowOf(frag.requireActivity()).receiveResult(rec.intent, Activity.RESULT_OK, null);
        idle(0);
        // Reads the file through the temp directory itself, expecting 32044 bytes for 1 s, to show
        // the content arrived on the other mount and not just a path.
        File saved = new File(sd.toFile(), new File(frag.adapter.getList().get(0).getFilePath()).getName());
        assertEquals(44 + 32000, saved.length());
        // Removes the temp directory so it does not outlive the test.
        FileUtils.deleteFile(sd.toString());
    }

    @Test
    public void cancelledRecordingSavesNothing() {
        loggedIn(this::autoLogin);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonRecordFragment frag = showMain();
        ShadowActivity.IntentForResult rec = tapRecord(frag);
        // No WAV is written and the recorder returns RESULT_CANCELED; the cancel toast must appear
        // and, as this test inserted no rows, the list stays empty.
        shadowOf(frag.requireActivity()).receiveResult(rec.intent, Activity.RESULT_CANCELED, null);
        idle(0);
        assertEquals("用户取消录音", ShadowToast.getTextOfLatestToast());
        assertEquals(0, frag.adapter.getItemCount());
    }
}
