/*
 * Lists call recordings and plays one at a time inline. currentItem, currentViewBinding,
 * mediaPlayer, timer, playProgress and paused form the shared playback state. itemClick starts,
 * pauses or resumes playback; playMp3 creates the player; updateProgress ticks an estimated
 * position onto the playing row; stopMp3 tears it all down and resets that row. onBindViewHolder
 * redraws rows from this state, and the options dialog passes share, remark, number editing and
 * deletion to a CallRecordListener.
 */
package com.solneto.phonerecording.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.CallDirectionEnum;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.databinding.RvCallRecordBinding;
import com.solneto.phonerecording.utils.VipUtils;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Call recordings with inline playback like CommonRecordAdapter: one row plays at a time,
 * non-members are stopped after the configured free seconds with the buy-membership prompt.
 */
public class CallRecordAdapter extends BaseBindingAdapter<RvCallRecordBinding, RecordedFile> {
    /**
     * Tick length in ms; each tick adds it to playProgress, so 50 ticks make 1000 ms, shown as one
     * second.
     */
    private static final int PROGRESS_OFFSET = 20;

    CallRecordListener listener;
    RecordedFile currentItem;
    RvCallRecordBinding currentViewBinding;
    MediaPlayer mediaPlayer;
    Disposable timer;
    int playProgress = 0;
    /**
     * Set while a player exists but is paused; itemClick uses it to choose between resume and
     * pause.
     */
    boolean paused;
    Drawable playImage;
    Drawable pauseImage;
    Handler handler;

    public CallRecordAdapter(Context context) {
        super(context);
        playImage = ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_grey);
        pauseImage = ContextCompat.getDrawable(context, R.drawable.ic_pause_grey);
        // Bound to the main looper so the free-time stop runs on the UI thread, where the player
        // state is changed.
        handler = new Handler(context.getMainLooper());
    }

    public void setListener(CallRecordListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BindingViewHolder<RvCallRecordBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_call_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvCallRecordBinding> holder, int position) {
        RecordedFile item = list.get(position);
        RvCallRecordBinding b = holder.viewBinding;
        b.fileNameText.setText(item.getTitle());
        // Only OUTGOING gets the outgoing label; any other type, null included, shows the incoming
        // label, and a null number shows the unknown-number text.
        String direction = CallDirectionEnum.OUTGOING.name().equals(item.getRecordingType()) ? "去电 " : "来电 ";
        b.tvPhone.setText(direction + (item.getPhoneUser() != null ? item.getPhoneUser() + " " : "")
                + (item.getPhone() != null ? item.getPhone() : "未知号码"));
        b.fileDateAddedText.setText(FormatUtils.formatYMDHM(item.getCreateTime()));
        // Duration is in milliseconds, cut to whole seconds for display, so 65400 becomes 65; the
        // seek bar below keeps milliseconds.
        b.fileLengthText.setText(FormatUtils.formatTime((int) (item.getDuration() / 1000)));
        b.attachedSeekBar.setMaxVal(item.getDuration());
        boolean current = item.equals(currentItem);
        b.attachedSeekBar.setProgress(current ? playProgress : 0);
        b.playProgressText.setText(current ? FormatUtils.formatTime(playProgress / 1000) : "");
        b.recordListImage.setImageDrawable(current && mediaPlayer != null && !paused ? pauseImage : playImage);
        // A holder can be recycled while its old row is playing; releasing the binding here keeps
        // the ticker from drawing on a row that now shows another item.
        if (current) currentViewBinding = b;
        else if (b == currentViewBinding) currentViewBinding = null; // recycled for another item
        b.recordItemRootView.setOnClickListener(v -> itemClick(item, b));
        // The position is read at click time, not bind time, so it follows later moves of the row.
        b.ivMore.setOnClickListener(v -> showFileOptionDialog(item, b, holder.getAdapterPosition()));
    }

    private void itemClick(RecordedFile file, RvCallRecordBinding viewBinding) {
        // Stopping comes before the new assignments because stopMp3 clears currentItem and
        // currentViewBinding; afterwards mediaPlayer is null, so a different row starts fresh.
        if (file != currentItem) stopMp3();
        currentItem = file;
        currentViewBinding = viewBinding;
        if (mediaPlayer == null) {
            playMp3();
        } else if (paused) {
            paused = false;
            mediaPlayer.start();
            updateProgress();
            viewBinding.recordListImage.setImageDrawable(pauseImage);
        } else {
            paused = true;
            mediaPlayer.pause();
            disposeTimer();
            viewBinding.recordListImage.setImageDrawable(playImage);
        }
    }

    private void playMp3() {
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(currentItem.getFile()));
        // MediaPlayer.create returns null when the file cannot be opened or prepared; clearing
        // currentItem keeps the row from being drawn as the playing one.
        if (mediaPlayer == null) {
            currentItem = null;
            ToastUtils.showToast("播放失败");
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> stopMp3());
        mediaPlayer.start();
        paused = false;
        playProgress = 0;
        currentViewBinding.recordListImage.setImageDrawable(pauseImage);
        updateProgress();
        // Scheduled right after start, so the free-time limit counts from here; pausing neither
        // cancels nor extends it.
        stopForNonMember(mediaPlayer);
    }

    // 非会员时，播放到配置的免费时长后停止播放，并提示购买会员
    private void stopForNonMember(MediaPlayer player) {
        if (CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING)) return;
        // The free seconds come from config key acr_novip_play_duration, with 30 passed as the
        // default; time * 1000L multiplies in long, so 30 gives a 30000 ms delay.
        int time = CacheUtils.getConfigInt("acr_novip_play_duration", 30);
        // The player is captured so that a delayed stop acts only on the playback that scheduled
        // it.
        handler.postDelayed(() -> {
            if (mediaPlayer != player) return; // that playback already ended
            stopMp3();
            VipUtils.showBuyVipTip(context, "温馨提示", "非会员只能免费听前" + time + "秒的内容,如需听完整的录音内容请购买会员。", FeatureEnum.CALL_RECORDING);
        }, time * 1000L);
    }

    private void updateProgress() {
        // The position is counted from ticks rather than read from the player; onBackpressureDrop
        // discards ticks the main thread has not yet taken, and a dropped tick is never added to
        // playProgress.
        timer = Flowable.interval(PROGRESS_OFFSET, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread()) // counted where stopMp3 resets it
                .map(v -> playProgress += PROGRESS_OFFSET)
                .subscribeOn(Schedulers.computation())
                .subscribe(progress -> {
                    // currentViewBinding is null after stopMp3 or after the playing row was
                    // recycled; ticks then only advance the count.
                    if (currentViewBinding != null) {
                        currentViewBinding.attachedSeekBar.setProgress(progress);
                        currentViewBinding.playProgressText.setText(FormatUtils.formatTime(progress / 1000));
                    }
                });
    }

    private void disposeTimer() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    public void stopMp3() {
        if (mediaPlayer != null) {
            // stop is called only while playing; release frees the player in any state, and
            // nulling it sends the next itemClick to the start branch.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        disposeTimer();
        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(playImage);
            currentViewBinding.attachedSeekBar.setProgress(0);
            currentViewBinding.playProgressText.setText("");
        }
        paused = false;
        playProgress = 0;
        currentViewBinding = null;
        currentItem = null;
    }

    /** Stops playback if this row is the one playing. */
    public void stopMp3IfCurrent(RvCallRecordBinding viewBinding) {
        if (viewBinding == currentViewBinding) stopMp3();
    }

    private void showFileOptionDialog(RecordedFile item, RvCallRecordBinding viewBinding, int position) {
        new AlertDialog.Builder(context)
                .setTitle("操作")
                .setItems(new CharSequence[]{"分享", "备注", "编辑号码", "删除"}, (dialog, which) -> {
                    if (listener == null) return;
                    switch (which) {
                        case 0:
                            listener.shareClicked(item, viewBinding, position);
                            break;
                        case 1:
                            listener.remarkClicked(item, viewBinding, position);
                            break;
                        case 2:
                            listener.editPhoneNumberClick(item, viewBinding, position);
                            break;
                        case 3:
                            // The row leaves list before the listener is told, so deleteClicked
                            // receives an item and position that are no longer in the list.
                            list.remove(position);
                            notifyDataSetChanged();
                            listener.deleteClicked(item, viewBinding, position);
                            break;
                    }
                })
                .setNegativeButton("取消", (dialog, id) -> dialog.cancel())
                .setCancelable(true)
                .show();
    }

    /**
     * Callbacks from the options dialog; position is the adapter position read when the more icon
     * was clicked.
     */
    public interface CallRecordListener {
        void shareClicked(RecordedFile recordedFile, RvCallRecordBinding viewBinding, int position);

        void remarkClicked(RecordedFile recordedFile, RvCallRecordBinding viewBinding, int position);

        void editPhoneNumberClick(RecordedFile recordedFile, RvCallRecordBinding viewBinding, int position);

        void deleteClicked(RecordedFile recordedFile, RvCallRecordBinding viewBinding, int position);
    }
}
