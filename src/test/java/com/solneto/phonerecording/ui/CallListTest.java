/*
 * Drives the call-record tab of MainActivity under Robolectric. open() logs in and stores rows
 * through the same DAO the app reads, then shows the second tab and takes its fragment. The
 * helpers pull, row, menu and enter act on that fragment's list, its refresh layout and the
 * dialogs that its more-menu opens. The tests cover ordering and paging, the start button, the
 * share, remark and number actions, and cut playback and delete.
 */
package com.solneto.phonerecording.ui;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.database.*;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 6: the call-record list with its start button and more-menu. */
public class CallListTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same database singleton the fragment reads, so rows inserted here show up in its
     * list.
     */
    private final RecordFileDao dao = AppDatabase.getInstance(app).recordFileDao();
    private MainActivity main;
    private CallRecordFragment fragment;

    private void open() throws Exception {
        open(0);
    }

    /** Logs in, stores an INCOMING, a COMMON and an OUTGOING row and then more OUTGOING ones. */
    private void open(int moreCalls) throws Exception {
        autoLogin();
        // Rows are stored under CacheUtils.getUserName(), so inserting before it is set would file
        // them under no user.
        waitFor(() -> CacheUtils.getUserName() != null); // saved just after the login itself
        // The insert order makes OUTGOING the newest row; the COMMON row is there to prove the
        // call list leaves it out.
        for (String type : new String[]{"INCOMING", "COMMON", "OUTGOING"}) {
            insert(type, type);
        }
        for (int i = 1; i <= moreCalls; i++) {
            insert("OUTGOING", "c" + i);
        }
        // setup() runs the activity through to resumed; tab child 1 opens the call list, which the
        // fragment manager holds at index 1.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(1).performClick();
        fragment = (CallRecordFragment) main.getSupportFragmentManager().getFragments().get(1);
        // One second of looper time lets the list load before the dialogs shown at start are
        // dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // privacy and permission notes
    }

    private void insert(String type, String title) throws Exception {
        File wav = new File(app.getFilesDir(), title + ".wav");
        // An empty file is enough for the row's path to exist, and the delete test checks that
        // this file is removed.
        new FileOutputStream(wav).close();
        RecordFile row = new RecordFile();
        row.setUserName(CacheUtils.getUserName());
        row.setRecordingType(type);
        row.setTitle(title);
        row.setPhone("13800138000");
        row.setFilePath(wav.getPath());
        row.setDuration(60000);
        dao.insertAll(row);
    }

    /** Drags the list from fromY to toY at its top (pull down) or its end (pull up). */
    private void pull(float fromY, float toY) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // The refresh layout only takes the drag at an edge, so the list is scrolled to the top
        // for a pull down (fromY < toY) or to the last item for a pull up.
        list.scrollToPosition(fromY < toY ? 0 : fragment.adapter.getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        View layout = fragment.getView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The events are down, one move and up, 1 ms apart, all at x = 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 100, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // Measuring and laying out at 1000 by 2000 makes the view holders exist; without this
        // findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens row 0's more-menu and picks an item: 0 share, 1 remark, 2 edit number, 3 delete. */
    private AlertDialog menu(int item) {
        row(0).itemView.findViewById(R.id.ivMore).performClick();
        // The latest dialog after the click is whatever the chosen item opened, so callers get the
        // follow-up dialog, not the menu.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void enter(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.tvTitle)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newestCallsFirstAndStartButtonOpensDialer() throws Exception {
        // All the phone, contacts, call-log and audio permissions are granted before the screen
        // opens.
        shadowOf(app).grantPermissions(RECORD_AUDIO, READ_CONTACTS, CALL_PHONE, READ_PHONE_NUMBERS, READ_CALL_LOG, PROCESS_OUTGOING_CALLS);
        open();
        // Only 2 of the 3 rows are shown, because the COMMON row is left out and OUTGOING, being
        // newer, comes before INCOMING.
        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals("OUTGOING", fragment.adapter.getList().get(0).getRecordingType());
        assertEquals("INCOMING", fragment.adapter.getList().get(1).getRecordingType());

        fragment.getView().findViewById(R.id.tvStartRecord).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The start button opens the dialer with an empty tel: number.
        assertEquals("tel:", dial.getDataString());
    }

    @Test
    public void newestTwentyPullUpOlderPullDownNewer() throws Exception {
        // 22 call rows exist, so the first page holds the 20 newest, c20 down to c1; pulling up
        // adds OUTGOING and then INCOMING, at index 21.
        open(20);
        assertEquals(20, fragment.adapter.getItemCount());
        assertEquals("c20", fragment.adapter.getList().get(0).getTitle());
        pull(350, 50);
        assertEquals(22, fragment.adapter.getItemCount());
        assertEquals("INCOMING", fragment.adapter.getList().get(21).getTitle());
        // A new row is newer than c20, so pulling down puts it on top and the count goes to 23.
        insert("INCOMING", "c21");
        pull(50, 350);
        assertEquals(23, fragment.adapter.getItemCount());
        assertEquals("c21", fragment.adapter.getList().get(0).getTitle());
        assertEquals("c20", fragment.adapter.getList().get(1).getTitle());
    }

    @Test
    public void shareAsksNonMemberToBuyThenRemarkAndNumberAreSaved() throws Exception {
        open();
        // A user who is not a member gets a prompt to buy membership instead of a share.
        AlertDialog buy = menu(0);
        assertEquals("只有会员才可以分享录音文件，立即购买会员？", shadowOf(buy).getMessage().toString());
        buy.dismiss();

        enter(menu(1), "客户回访");
        int id = fragment.adapter.getList().get(0).getId();
        assertEquals("客户回访", dao.findById(id).getTitle());

        // An empty number is refused with a toast, and the stored phone stays as it was.
        enter(menu(2), "");
        assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", dao.findById(id).getPhone());
        enter(menu(2), "10010");
        assertEquals("10010", dao.findById(id).getPhone());
    }

    @Test
    public void nonMemberPlaybackIsCutAndDeleteStopsPlayback() throws Exception {
        // Non-members get 5 s of free playback, as the server config sets it.
        server.setConfig("acr_novip_play_duration", "5");
        // Every source reports 60 s, so playback would run well past the 5 s cut.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        open();
        row(0).itemView.performClick();
        assertTrue(fragment.adapter.mediaPlayer.isPlaying());
        // After 5 s the player has been released and set to null, and the non-member notice is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(fragment.adapter.mediaPlayer);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("非会员只能免费听前5秒"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        RecordedFile first = fragment.adapter.getList().get(0);
        // Playback starts again so that delete has a live player to stop.
        row(0).itemView.performClick();
        assertNotNull(fragment.adapter.mediaPlayer);
        // Item 3 deletes: the player is released, the row and its file are removed, and one row is
        // left.
        menu(3);
        assertNull(fragment.adapter.mediaPlayer);
        assertNull(dao.findById(first.getId()));
        assertFalse(first.getFile().exists());
        assertEquals(1, fragment.adapter.getItemCount());
    }
}
