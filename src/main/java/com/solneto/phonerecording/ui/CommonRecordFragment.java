/*
 * Lists saved recordings, records new ones and handles each row's share, retitle and delete
 * actions. The list pages in both directions, using the id of the first or last row as the anchor,
 * and the view model's LiveData results are merged into the adapter at the top or bottom.
 * Recording runs in two steps: startRecord stores a temporary WAV path in recordSaveFile, and
 * onActivityResult moves that file to a permanent one before handing it to the view model.
 * Likewise, remarkClicked stores the row index in updateItemPosition so the update observer knows
 * which row to redraw.
 */
package com.solneto.phonerecording.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.databinding.DlgEditTitleBinding;
import com.solneto.phonerecording.databinding.FragmentCommonRecordBinding;
import com.solneto.phonerecording.databinding.RvCommonRecordBinding;
import com.solneto.phonerecording.utils.PathUtils;
import com.solneto.phonerecording.utils.VipUtils;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@Route(path = "/phonerecording/frag/common_record")
public class CommonRecordFragment extends BaseFragment<FragmentCommonRecordBinding, CommonRecordViewModel>
        implements CommonRecordAdapter.CommonRecordListener {
    /**
     * Request code given to the recorder and matched in onActivityResult to pick out its result
     * from any other activity result.
     */
    private static final int REQUEST_RECORD_AUDIO = 100;

    CommonRecordAdapter adapter;

    /**
     * Temporary WAV path handed to the recorder; it is moved to a permanent file once recording
     * returns OK.
     */
    File recordSaveFile;

    /**
     * Row index of the last retitled item, read by the updateRecordFileLiveData observer; only the
     * most recent edit's position is kept.
     */
    int updateItemPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_record;
    }

    @Override
    protected void initObservers() {
        // A newly saved recording goes in at index 0, so it becomes the first row and the next
        // refresh anchor.
        viewModel.saveRecordFileToDbLiveData.observe(this, recordFile -> {
            ToastUtils.showToast("录音保存成功");
            adapter.insertData(0, recordFile);
        });
        // Older pages are appended below the existing rows, and then the load-more indicator is
        // stopped.
        viewModel.loadMoreCommonRecordFileLiveData.observe(this, recordFiles -> {
            adapter.addDatas(recordFiles);
            viewBinding.refreshLayout.finishLoadMore();
        });
        // Newer records are inserted above the current first row, and then the refresh indicator
        // is stopped.
        viewModel.loadNewCommonRecordFileLiveData.observe(this, recordFiles -> {
            adapter.insertDatas(0, recordFiles);
            viewBinding.refreshLayout.finishRefresh();
        });
        viewModel.updateRecordFileLiveData.observe(this, recordFile -> {
            // The row's RecordFile was already changed in place in remarkClicked, so redrawing
            // that position is enough.
            adapter.notifyItemChanged(updateItemPosition);
        });
    }

    @Override
    protected void initView() {
        viewBinding.tvStartRecord.setOnClickListener(view -> {
            startRecord();
        });
        adapter = new CommonRecordAdapter(getContext());
        adapter.setListener(this);
        viewBinding.refreshLayout.setEnableRefresh(true);
        viewBinding.refreshLayout.setEnableLoadMore(true);
        // Auto load-more is off, so older pages load only when the user pulls up.
        viewBinding.refreshLayout.setEnableAutoLoadMore(false);
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                final List<RecordFile> list = adapter.getList();
                if (list.size() > 0) {
                    // The paging anchors treat the list as ordered by descending id: with rows 30
                    // down to 21, the last id 21 is passed to fetch older records.
                    viewModel.loadMoreCommonRecordFile(list.get(list.size() - 1).getId());
                } else {
                    // An empty list has no anchor, so Integer.MAX_VALUE serves as the upper bound
                    // and the first page is requested.
                    viewModel.loadMoreCommonRecordFile(Integer.MAX_VALUE);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                List<RecordFile> list = adapter.getList();
                if (list.size() > 0) {
                    // The first row's id is the anchor for fetching records newer than the top
                    // one; with an empty list, 0 is the lower bound.
                    viewModel.loadNewCommonRecordFile(list.get(0).getId());
                } else {
                    viewModel.loadNewCommonRecordFile(0);
                }
            }
        });
        viewBinding.recyclerview.setEmptyView(viewBinding.emptyView);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerview.setAdapter(adapter);
        // The initial fill uses the same MAX_VALUE anchor as a load-more on an empty list.
        viewModel.loadMoreCommonRecordFile(Integer.MAX_VALUE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (resultCode == Activity.RESULT_OK) {
                // recordSaveFile is set only inside the permission callback in startRecord, so a
                // null value skips saving.
                if (recordSaveFile != null) {
                    File finalFile = PathUtils.newPackageDirFile("record", ".wav");
                    // A rename can't cross storage, so the file is copied when it fails.
                    try {
                        if (!recordSaveFile.renameTo(finalFile)) {
                            FileUtils.copyFile(recordSaveFile.getAbsolutePath(), finalFile.getAbsolutePath());
                            // After a successful copy, the temporary file is removed so that only
                            // the permanent copy remains.
                            recordSaveFile.delete();
                        }
                        // Only the final path reaches the view model, never the temporary one.
                        viewModel.saveCommonRecordFile(finalFile);
                    } catch (IOException e) {
                        LogUtils.e(e);
                        ToastUtils.showToast("录音保存失败");
                    }
                }
            } else {
                // Any result other than RESULT_OK, including a cancelled recording, ends up here.
                ToastUtils.showToast("用户取消录音");
            }
        }

        // super is called for every request code, so results this fragment does not handle still
        // reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startRecord(){
        // Storage and microphone permissions are requested together, with an explanation dialog;
        // the recorder is launched from the grant callback.
        new PermissionRequest(this, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), "录音权限说明", "存储权限：存储录音文件\n麦克风权限：录音使用")
                .requestPermission(() -> {
                    // Each recording gets a new temporary path, which onActivityResult reads
                    // later.
                    recordSaveFile = PathUtils.newTempFile(getContext(), ".wav");
                    // The recorder uses the microphone in stereo at 16 kHz, starts on its own,
                    // keeps the screen on and reports back to this fragment under
                    // REQUEST_RECORD_AUDIO.
                    AndroidAudioRecorder.with(CommonRecordFragment.this)
                            .setFilePath(recordSaveFile.getAbsolutePath())
                            .setColor(ContextCompat.getColor(getContext(), R.color.primary))
                            .setRequestCode(REQUEST_RECORD_AUDIO)
                            .setSource(AudioSource.MIC)
                            .setChannel(AudioChannel.STEREO)
                            .setSampleRate(AudioSampleRate.HZ_16000)
                            .setAutoStart(true)
                            .setKeepDisplayOn(true)
                            .recordFromFragment();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any playback the adapter started, so audio does not continue after the fragment is
        // destroyed.
        adapter.stopMp3();
    }

    @Override
    public void shareClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position) {
        // Sharing needs the CALL_RECORDING feature to be free or usable; otherwise a membership
        // purchase prompt is shown.
        if (CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING)) {
            String path = recordFile.getFilePath();
            ShareFileUtils.shareFile(getContext(), path);
        } else {
            VipUtils.showBuyVipTip(getContext(), "温馨提示", "只有会员才可以分享录音文件，立即购买会员？", FeatureEnum.CALL_RECORDING);
        }
    }

    @Override
    public void remarkClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position) {
        final DlgEditTitleBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_edit_title, null, false);
        new AlertDialog.Builder(getContext())
                .setTitle("备注标题")
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .setNegativeButton("取消", (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton("确定", (dialog1, which) -> {
                    String title = dialogBinding.tvTitle.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast("标题不能为空");
                        return;
                    } else {
                        recordFile.setTitle(title);
                        // The position is stored before the update is requested, so the observer
                        // redraws the right row.
                        this.updateItemPosition = position;
                        viewModel.updateRecordFile(recordFile);
                        dialog1.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void deleteClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position) {
        // Deletion is handed to the view model; this method does not touch the adapter.
        viewModel.removeRecordFile(recordFile);
    }
}
