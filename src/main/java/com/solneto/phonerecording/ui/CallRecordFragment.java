/*
 * Shows the list of call recordings and starts the dialer for a new recorded call. The view
 * model's LiveData results feed the adapter: saved and newly loaded files are put at the top,
 * older pages are added at the bottom, and an edited row is redrawn. Pull-to-refresh and load-more
 * send the id of the first or last row shown. EventBus events also put recordings at the top. Row
 * callbacks from the adapter handle sharing, which depends on the feature check, editing the note
 * or phone number in a dialog, and deleting.
 */
package com.solneto.phonerecording.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.core.event.AdapterEvent;
import com.solneto.phonerecording.databinding.DlgEditTitleBinding;
import com.solneto.phonerecording.databinding.FragmentCallRecordBinding;
import com.solneto.phonerecording.databinding.RvCallRecordBinding;
import com.solneto.phonerecording.utils.VipUtils;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/phonerecording/frag/call_record")
public class CallRecordFragment
        extends BaseFragment<FragmentCallRecordBinding, CallRecordViewModel>
        implements CallRecordAdapter.CallRecordListener {

    private static final String TAG = "CallRecordFragment";

    /**
     * Created in initView, but every observer calls it, so LiveData must not deliver before
     * initView has run.
     */
    CallRecordAdapter adapter;
    /**
     * Position of the row last edited in a dialog. It is set just before the update call and read
     * when updateRecordFileLiveData fires, so it only holds while one edit is pending at a time.
     */
    int updateItemPosition = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_record;
    }

    @Override
    protected void initObservers() {

        // A freshly saved recording goes to index 0, which keeps the newest first.
        viewModel.saveRecordFileToDbLiveData.observe(this,recordedFile -> {
            ToastUtils.showToast("录音保存成功");
            adapter.insertData(0,recordedFile);
        });

        // An older page is added after the last row, then the load-more spinner is ended.
        viewModel.loadMoreLiveData.observe(this,recordedFiles -> {
            adapter.addDatas(recordedFiles);
            viewBinding.refreshLayout.finishLoadMore();
        });
        viewModel.loadNewLiveData.observe(this,recordedFiles -> {
            adapter.insertDatas(0,recordedFiles);
            viewBinding.refreshLayout.finishRefresh();
        });
        // Only the stored position is redrawn and the emitted file is not used, so the row's
        // object must already hold the new values, as setNote does before the update.
        viewModel.updateRecordFileLiveData.observe(this,recordedFile -> {
            adapter.notifyItemChanged(updateItemPosition);
        });
    }

    @Override
    protected void initView() {
        viewBinding.tvStartRecord.setOnClickListener(v -> {
            startCallRecord();
        });

        adapter = new CallRecordAdapter(getContext());
        adapter.setListener(this);
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page older than the last row shown; 0 asks for the newest page.
                List<RecordedFile> list = adapter.getList();
                viewModel.loadMore(list.isEmpty() ? 0 : list.get(list.size() - 1).getId());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rows newer than the first row shown are prepended at index 0.
                List<RecordedFile> list = adapter.getList();
                viewModel.loadNew(list.isEmpty() ? 0 : list.get(0).getId());
            }
        });
        viewBinding.recyclerview.setEmptyView(viewBinding.emptyView);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerview.setAdapter(adapter);
        // The first page is asked for with 0, the same as load-more on an empty list.
        viewModel.loadMore(0);
        // Registers for AdapterEvent; onDestroy removes this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void startCallRecord() {
        // The dialer opens only after all six permissions are granted. The explanation text is the
        // heading followed by each entry of call_record_permission_desc, one per line.
        PermissionRequest permissionRequest = new PermissionRequest(this,
                Arrays.asList(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_NUMBERS,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.PROCESS_OUTGOING_CALLS),
                "去电录音权限说明",
                "电话录音功能需要使用以下功能：\n" + Linq.of(getResources().getStringArray(R.array.call_record_permission_desc)).stringJoin("\n", x -> x));
        permissionRequest.requestPermission(() -> {
            // An empty number gives the URI "tel:", which opens the dialer with nothing filled in.
            call("");
        });

    }

    private void call(String number) {
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
        // NEW_TASK lets the dialer run as its own task outside this fragment's activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * MAIN_ORDERED queues delivery on the main thread, so the adapter is only touched on the UI
     * thread even when the event is posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onNewRecord(AdapterEvent adapterEvent) {
        LogUtils.d(TAG,"onNewRecord called. cmd: "+adapterEvent.getCmd());
        // Each file is put at index 0 in turn, so the event's last file ends up on top: [a, b]
        // shows as b, a.
        for(RecordedFile recordedFile:adapterEvent.getRecordedFiles())
            adapter.insertData(0,recordedFile);
    }


    @Override
    public void shareClicked(RecordedFile recordedFile,RvCallRecordBinding viewBinding, int position) {
        // Without the feature, a prompt to buy is shown instead and nothing is shared.
        if (CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING)) {
            String filePath = recordedFile.getFile().getAbsolutePath();
            ShareFileUtils.shareFile(getContext(), filePath);
        } else
            VipUtils.showBuyVipTip(getContext(), "温馨提示", "只有会员才可以分享录音文件，立即购买会员？", FeatureEnum.CALL_RECORDING);

    }

    @Override
    public void remarkClicked(RecordedFile recordedFile,RvCallRecordBinding currentViewBinding, int position) {
        DlgEditTitleBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_edit_title, null, false);
        new AlertDialog.Builder(getContext())
                .setTitle("备注标题")
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .setNegativeButton("取消", (dialog1, whichButton) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton("确定",(dialog1,which) -> {
                    String title = dialogBinding.tvTitle.getText().toString();
                    // An empty entry only shows a toast, and the note and row stay unchanged.
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast("标题不能为空");
                        return;
                    }
                    // The note is changed on the row's own object, so the later notifyItemChanged
                    // shows it.
                    recordedFile.setNote(title);
                    updateItemPosition = position;
                    viewModel.updateRecordFile(recordedFile);
                    dialog1.dismiss();
                }).show();
    }

    @Override
    public void editPhoneNumberClick(RecordedFile recordedFile,RvCallRecordBinding currentViewBinding, int position) {
        DlgEditTitleBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_edit_title, null, false);
        new AlertDialog.Builder(getContext())
                .setTitle("编辑号码")
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .setNegativeButton("取消", (dialog1, whichButton) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton("确定",(dialog1,which) -> {
                    String title = dialogBinding.tvTitle.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast("号码不能为空");
                        return;
                    }
                    // The position is stored before the update call because the redraw reads it
                    // when the result arrives.
                    updateItemPosition = position;
                    viewModel.updatePhoneNumber(recordedFile,title,false);
                    dialog1.dismiss();
                }).show();
    }

    @Override
    public void deleteClicked(RecordedFile recordedFile, RvCallRecordBinding currentViewBinding, int position) {
        // If the deleted row is the one playing, playback is stopped first, while its binding is
        // still the current one.
        adapter.stopMp3IfCurrent(currentViewBinding);
        viewModel.removeRecordFile(recordedFile);
    }


}
