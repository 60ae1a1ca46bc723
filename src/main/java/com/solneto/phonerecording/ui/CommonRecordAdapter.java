/*
 * Binds recordings to list rows and plays one file at a time with a MediaPlayer. The fields
 * currentItem, currentViewBinding, playStatus and playProgress are shared by click handling, the
 * RxJava progress ticker, the completion listener and a delayed cutoff for users without the
 * feature. Each path that ends playback releases the player, disposes the ticker and resets the
 * row it points at. A per-row options dialog sends share, remark and delete to the listener, and
 * delete removes the row here first.
 */
package com.solneto.phonerecording.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.databinding.RvCommonRecordBinding;
import com.solneto.phonerecording.utils.VipUtils;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CommonRecordAdapter extends BaseBindingAdapter<RvCommonRecordBinding, RecordFile> {
    /**
     * Serves both as the tick period in ms and as the amount added per tick, so progress is
     * counted from ticks rather than read from the player.
     */
    private static final int PROGRESS_OFFSET = 20;

    CommonRecordListener listener;

    /**
     * The item selected for playback and the row now showing it. The binding becomes null when
     * that row is recycled for another item.
     */
    RecordFile currentItem;
    RvCommonRecordBinding currentViewBinding;

    /**
     * Non-null only from a successful create until it is released.
     */
    MediaPlayer mediaPlayer;

    /**
     * The progress-tick subscription. It is disposed on pause, stop, completion and cutoff.
     */
    Disposable timer;

    /**
     * Elapsed playback in ms as counted by the ticker. A pause keeps it, and any stop resets it to
     * 0.
     */
    int playProgress = 0;

    PlayStatusEnum playStatus = PlayStatusEnum.STOPED;
    Drawable playImage;
    Drawable pauseImage;
    /**
     * Uses the main looper, so the cutoff runs on the UI thread alongside the other state changes.
     */
    Handler handler;

    public CommonRecordAdapter(Context context) {
        super(context);
        playImage = ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_grey);
        pauseImage = ContextCompat.getDrawable(context, R.drawable.ic_pause_grey);
        this.handler = new Handler(context.getMainLooper());
    }

    @NonNull
    @Override
    public BindingViewHolder<RvCommonRecordBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_common_record, parent, false);
        return new BindingViewHolder<>(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvCommonRecordBinding> holder, final int i) {
        final RecordFile item = list.get(i);
        final RvCommonRecordBinding viewBinding = holder.viewBinding;
        if (item != null) {
            viewBinding.fileNameText.setText(item.getTitle());
            viewBinding.fileDateAddedText.setText(FormatUtils.formatYMDHM(item.getCreateTime()));
            viewBinding.fileLengthText.setText(FormatUtils.formatFileSize(item.getFileSize()));


            // Duration and progress are both in ms, so the bar fills at the end of the file.
            viewBinding.attachedSeekBar.setMaxVal(item.getDuration());

            // Recycled views show the live progress and icon only for the item that is playing;
            // all other rows are reset so stale state does not appear. Playback updates follow the
            // row that now shows the playing item, and leave a row recycled for another item.
            if (item.equals(currentItem)) {
                currentViewBinding = viewBinding;
                viewBinding.attachedSeekBar.setProgress(playProgress);
                switch (playStatus) {
                    case PLAYING:
                        viewBinding.recordListImage.setImageDrawable(pauseImage);
                        break;
                    case PAUSED:
                    case STOPED:
                        viewBinding.recordListImage.setImageDrawable(playImage);
                        break;
                }
            } else {
                if (viewBinding == currentViewBinding)
                    currentViewBinding = null;
                viewBinding.attachedSeekBar.setProgress(0);
                viewBinding.recordListImage.setImageDrawable(playImage);
            }

            //显示整个文件的时长
            viewBinding.fileLengthText.setText(FormatUtils.formatTime((int) (item.getDuration()) / 1000));

            viewBinding.recordItemRootView.setOnClickListener(v -> itemClick(item, viewBinding));
            // The more icon opens the options dialog, and the returned true is not used.
            viewBinding.ivMore.setOnClickListener(v -> itemLongClick(item, viewBinding, i));
        } else {
            viewBinding.fileNameText.setText("");
            viewBinding.fileDateAddedText.setText("");
            viewBinding.fileLengthText.setText("");
        }
    }

    private boolean itemLongClick(RecordFile item, RvCommonRecordBinding viewBinding, int position) {
        showFileOptionDialog(item,viewBinding,position);
        return true;
    }

    //region play mp3
    private void itemClick(RecordFile file, RvCommonRecordBinding viewBinding) {
        // The first click plays. Clicking a different item (compared by identity) calls stopMp3,
        // which sets STOPED, so the switch plays the new file. Clicking the same item toggles
        // between pause and resume.
        if (currentItem == null) {
            this.currentItem = file;
            this.currentViewBinding = viewBinding;
            playMp3();
        } else {
            if (file != currentItem)
                stopMp3();

            this.currentItem = file;
            this.currentViewBinding = viewBinding;

            switch (playStatus) {
                case PLAYING:
                    pauseMp3();
                    break;
                case PAUSED:
                    resumeMp3();
                    break;
                case STOPED:
                    playMp3();
                    break;
            }
        }
    }

    public void pauseMp3() {
        // playProgress is kept so a resume carries on counting from the same value.
        playStatus = PlayStatusEnum.PAUSED;
        if (mediaPlayer != null)
            mediaPlayer.pause();

        if (timer != null) {
            timer.dispose();
            timer = null;
        }

        if (currentViewBinding != null)
            currentViewBinding.recordListImage.setImageDrawable(playImage);
    }

    public void resumeMp3() {
        // A new ticker starts only if a player still exists, yet the status becomes PLAYING either
        // way.
        playStatus = PlayStatusEnum.PLAYING;

        if (mediaPlayer != null) {
            mediaPlayer.start();
            updateProgress();
        }

        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(pauseImage);
        }
    }

    public void playMp3() {
        // create returns null when the file can't be prepared, which leads to the failure toast
        // with the state unchanged.
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(currentItem.getFilePath())));

        if (mediaPlayer != null) {
            // On natural completion the player is released and the UI reset, on the row that
            // shows the item if one does.
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mediaPlayer = null;

                // Same reset as stopMp3, except that currentItem is kept.
                playStatus = PlayStatusEnum.STOPED;
                playProgress = 0;

                if (currentViewBinding != null) {
                    currentViewBinding.recordListImage.setImageDrawable(playImage);
                    currentViewBinding.attachedSeekBar.setProgress(0);
                    currentViewBinding.playProgressText.setText("");
                }

                if (timer != null) {
                    timer.dispose();
                    timer = null;
                }
            });
            mediaPlayer.start();

            currentViewBinding.recordListImage.setImageDrawable(pauseImage);
            currentViewBinding.attachedSeekBar.setProgress(0);

            playStatus = PlayStatusEnum.PLAYING;
            playProgress = 0;
            updateProgress();

            // Scheduled after start so the cutoff timer runs with the playback.
            stopPlayAfter30Seconds();
        } else {
            ToastUtils.showToast("播放失败");
        }
    }

    // 非会员时，播放到配置的免费时长后停止播放，并提示购买会员
    private void stopPlayAfter30Seconds() {
        // Users who have the feature are never cut off.
        if(CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING))
            return;
        if (mediaPlayer == null)
            return;

        if (mediaPlayer.getDuration() > 30) {

            // The limit is a configured number of seconds, 30 by default, and is passed to
            // postDelayed as ms (30 becomes 30000).
            int time = CacheUtils.getConfigInt("acr_novip_play_duration", 30);
            // Keeps this playback's player so the delayed check can tell whether it is still the
            // one playing.
            MediaPlayer player = mediaPlayer;
            handler.postDelayed(() -> {
                // The cutoff does nothing unless the playback it was set for is still the one
                // playing; one that ended or was stopped leaves a later playback alone.
                if (mediaPlayer != player)
                    return;
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;

                    // currentItem is kept, so clicking the same row again finds STOPED and plays
                    // from the start.
                    playStatus = PlayStatusEnum.STOPED;
                    playProgress = 0;

                    if (currentViewBinding != null) {
                        currentViewBinding.recordListImage.setImageDrawable(playImage);
                        currentViewBinding.attachedSeekBar.setProgress(0);
                        currentViewBinding.playProgressText.setText("");
                    }

                    if (timer != null) {
                        timer.dispose();
                        timer = null;
                    }

                    // The prompt quotes the same configured number of seconds.
                    VipUtils.showBuyVipTip(context, "温馨提示", "非会员只能免费听前" + time + "秒的内容,如需听完整的录音内容请购买会员。", FeatureEnum.CALL_RECORDING);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, time * 1000);
        }
    }

    //endregion

    public CommonRecordListener getListener() {
        return listener;
    }

    public void setListener(CommonRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Only the ticker, the button icon and itemClick's switch read this.
     */
    public enum PlayStatusEnum {
        PLAYING,
        PAUSED,
        STOPED
    }

    //region progress
    private void updateProgress() {
        // Ticks every 20 ms on the computation scheduler; dropped ticks under backpressure also
        // drop their increments, so the shown progress can lag behind. playProgress is counted on
        // the main thread, where stop and restart reset it, so no tick lands after a reset.
        timer = Flowable.interval(PROGRESS_OFFSET, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()//若执行不过来，丢弃新的事件
                .observeOn(AndroidSchedulers.mainThread())
                .map(value -> {
                    // Fifty ticks add 50 × 20 = 1000 ms, so the text shows formatTime(1).
                    playProgress += PROGRESS_OFFSET;
                    return playProgress;
                })
                .distinctUntilChanged()
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<Number>() {
                    @Override
                    public void accept(Number number) throws Exception {
                        // Ticks still count while no row is bound, but they draw nothing.
                        if (currentItem != null && currentViewBinding != null) {
                            currentViewBinding.attachedSeekBar.setProgress(playProgress);
                            currentViewBinding.playProgressText.setText(FormatUtils.formatTime(playProgress / 1000));
                        }
                    }
                });
    }
    //endregion


    public void stopMp3() {
        // stop is called only while playing. release runs in every case, so a paused player is
        // freed too.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }

        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(playImage);
            currentViewBinding.attachedSeekBar.setProgress(0);
            currentViewBinding.playProgressText.setText("");
        }

        playStatus = PlayStatusEnum.STOPED;
        playProgress = 0;

        // The selection is cleared after the row reset, because that reset uses the binding. The
        // next click then takes the currentItem == null path.
        currentViewBinding = null;
        currentItem = null;
    }

    public void showFileOptionDialog(RecordFile item, RvCommonRecordBinding viewBinding, int position) {
        ArrayList<CharSequence> names = new ArrayList<>();
        names.add("分享");
        names.add("备注");
        names.add("删除");

        // The item order gives the indices 0, 1 and 2 that the switch below depends on.
        CharSequence[] array = names.toArray(new CharSequence[names.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("操作");
        builder.setItems(array, (DialogInterface dialog, int which) -> {
            switch (which) {
                case 0:
                    if(listener != null) listener.shareClicked(item,viewBinding,position);
                    break;
                case 1:
                    if(listener != null)listener.remarkClicked(item,viewBinding,position);
                    break;
                case 2:
                    // The row is removed and the list redrawn before the listener runs, so the
                    // listener receives the position the item used to have.
                    list.remove(position);
                    notifyDataSetChanged();
                    if(listener != null)listener.deleteClicked(item,viewBinding,position);
                    break;
            }
        });

        builder.setCancelable(true);
        // Cancel only closes the dialog and runs none of the actions.
        builder.setNegativeButton("取消", (DialogInterface dialog, int id)
                -> dialog.cancel());

        builder.show();
    }

    /**
     * Each callback receives the row binding and the position captured when the row was bound.
     */
    public interface CommonRecordListener {
        void shareClicked(RecordFile file, RvCommonRecordBinding viewBinding, int position);
        void remarkClicked(RecordFile file, RvCommonRecordBinding viewBinding, int position);
        void deleteClicked(RecordFile file, RvCommonRecordBinding viewBinding, int position);
    }
}
