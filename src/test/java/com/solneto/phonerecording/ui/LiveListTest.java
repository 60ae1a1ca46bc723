/*
 * Drives the COMMON recording list fragment, using the static helpers from LiveRecordTest for the
 * DAO, looper idling, login, WAV writing and showing the main screen. open() logs in, stores n
 * rows whose files the shadow media player knows as 60 s long, and shows the fragment. The helpers
 * list, row, pull and menu act on its RecyclerView, its refresh layout and the dialogs its
 * more-menu opens. The tests cover paging, play, pause, resume and switching rows under the
 * non-member time limit, the members-only share, remark and delete.
 */
package com.solneto.phonerecording.ui;

import static com.solneto.phonerecording.ui.LiveRecordTest.dao;
import static com.solneto.phonerecording.ui.LiveRecordTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.databinding.RvCommonRecordBinding;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Job 4: the live recording list: paging, playback with the non-member cut, more-menu. */
public class LiveListTest extends AppTestBase {
    private CommonRecordFragment frag;

    /** Logs in, stores n COMMON rows t1..tn with 60 s WAVs the player knows, shows the tab. */
    private void open(int n) throws Exception {
        LiveRecordTest.loggedIn(this::autoLogin);
        addRows(1, n);
        frag = LiveRecordTest.showMain();
    }

    private void addRows(int from, int to) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        for (int i = from; i <= to; i++) {
            File f = new File(ctx.getFilesDir(), "t" + i + ".wav");
            LiveRecordTest.writeWav(f, 0);
            // Each file's URI is registered as a 60 s source, so the shadow player can prepare and
            // play it past the free limit.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, Uri.fromFile(f)), new ShadowMediaPlayer.MediaInfo(60000, 0));
            RecordFile r = new RecordFile();
            // Rows carry the logged-in user's name, so the list shows them.
            r.setUserName(CacheUtils.getUserName());
            r.setRecordingType("COMMON");
            r.setTitle("t" + i);
            r.setFilePath(f.getPath());
            r.setDuration(60000);
            dao().insertAll(r);
        }
    }

    private RecyclerView list() {
        return frag.requireView().findViewById(R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    private RvCommonRecordBinding row(int position) {
        // The binding holder gives typed access to the row's views; it is null if that row has not
        // been laid out.
        return ((BindingViewHolder<RvCommonRecordBinding>) list().findViewHolderForAdapterPosition(position)).viewBinding;
    }

    private void pull(float fromY, float toY) {
        // Scroll to the top for a pull down or to the end for a pull up, because the refresh
        // layout only takes drags at an edge.
        list().scrollToPosition(fromY < toY ? 0 : frag.adapter.getItemCount() - 1);
        idle(100);
        View v = frag.requireView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Three evenly spaced moves, so from 350 to 50 the moves pass 250, 150 and 50.
        for (int i = 1; i <= 3; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 3, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 4, MotionEvent.ACTION_UP, 100, toY, 0));
        idle(100);
    }

    private AlertDialog menu(int position, int item) {
        row(position).ivMore.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newestFirstPullUpOlderPullDownNewer() throws Exception {
        // Of 25 rows the first page shows t25 down to t6; pulling up adds t5 down to t1, so t1 is
        // at index 24.
        open(25);
        assertEquals(20, frag.adapter.getItemCount());
        assertEquals("t25", frag.adapter.getList().get(0).getTitle());
        pull(350, 50);
        assertEquals(25, frag.adapter.getItemCount());
        assertEquals("t1", frag.adapter.getList().get(24).getTitle());
        addRows(26, 27);
        // t27 and t26 are newer than t25, so pulling down puts them first and t25 moves to index
        // 2.
        pull(50, 350);
        assertEquals(27, frag.adapter.getItemCount());
        assertEquals("t27", frag.adapter.getList().get(0).getTitle());
        assertEquals("t25", frag.adapter.getList().get(2).getTitle());
    }

    @Test
    public void playPauseResumeSwitchAndNonMemberCut() throws Exception {
        // Non-members may listen for 4 s here.
        server.setConfig("acr_novip_play_duration", "4");
        open(2);
        CommonRecordAdapter a = frag.adapter;
        // Clicking a row plays it and shows the pause image on it.
        row(0).recordItemRootView.performClick();
        assertEquals(CommonRecordAdapter.PlayStatusEnum.PLAYING, a.playStatus);
        assertTrue(a.mediaPlayer.isPlaying());
        assertSame(a.pauseImage, row(0).recordListImage.getDrawable());
        waitFor(() -> row(0).playProgressText.getText().length() > 0);
        // A second click pauses, and a third resumes.
        row(0).recordItemRootView.performClick();
        assertEquals(CommonRecordAdapter.PlayStatusEnum.PAUSED, a.playStatus);
        assertSame(a.playImage, row(0).recordListImage.getDrawable());
        row(0).recordItemRootView.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        idle(2500);

        // Clicking row 1 (t1) switches playback to it and puts row 0 back to the play image; row 1
        // starts its own 4 s count.
        row(1).recordItemRootView.performClick();
        assertEquals("t1", a.currentItem.getTitle());
        assertSame(a.playImage, row(0).recordListImage.getDrawable());
        assertSame(a.pauseImage, row(1).recordListImage.getDrawable());
        idle(2000); // row 0's cut-off has passed, row 1 keeps its own free time
        assertTrue(a.mediaPlayer.isPlaying());

        // 4 s after row 1 started, its play is cut: the status is STOPED, the player is null and
        // the 4 s notice is shown.
        idle(2000);
        assertEquals(CommonRecordAdapter.PlayStatusEnum.STOPED, a.playStatus);
        assertNull(a.mediaPlayer);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("非会员只能免费听前4秒"));
    }

    @Test
    public void shareIsForMembersOnly() throws Exception {
        open(1);
        AlertDialog tip = menu(0, 0);
        assertEquals("只有会员才可以分享录音文件，立即购买会员？", shadowOf(tip).getMessage().toString());
        // Confirming the buy prompt opens the product list screen.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("standin.ProductListActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remarkRefusesEmptyTitleThenDeleteRemovesRowAndFile() throws Exception {
        open(2);
        // Row 1 is t1, because t2 is newer; confirming with an empty title shows a toast and keeps
        // the old title.
        AlertDialog dlg = menu(1, 1);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        RecordFile t1 = frag.adapter.getList().get(1);
        assertEquals("t1", dao().findById(t1.getId()).getTitle());

        dlg = menu(1, 1);
        ((EditText) dlg.findViewById(R.id.tvTitle)).setText("会议");
        // A non-empty remark is stored in the database and shown in the row after 100 ms of
        // idling.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("会议", dao().findById(t1.getId()).getTitle());
        assertEquals("会议", row(1).fileNameText.getText().toString());

        // Item 2 is delete in this list: it removes the row, its database entry and its file.
        menu(1, 2);
        assertEquals(1, frag.adapter.getItemCount());
        assertNull(dao().findById(t1.getId()));
        assertFalse(new File(t1.getFilePath()).exists());
    }
}
