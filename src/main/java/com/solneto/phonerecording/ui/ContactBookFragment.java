/*
 * Shows the contacts loaded by the view model in a divided list, with an empty view. Tapping a
 * contact's call icon dials the number and asks the view model to store an outgoing-call record.
 * Also has helpers that build a microphone audio source and a WAV file path.
 */
package com.solneto.phonerecording.ui;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.ContactBean;
import com.solneto.phonerecording.core.ContactUtils;
import com.solneto.phonerecording.databinding.FragmentContactBookBinding;
import com.solneto.xbqcore.base.BaseFragment;

import java.io.File;

import omrecorder.AudioRecordConfig;
import omrecorder.PullableSource;

@Route(path = "/phonerecording/frag/contact_book")
public class ContactBookFragment extends BaseFragment<FragmentContactBookBinding, ContactBookViewModel>
    implements ContactBookAdapter.ContactBookItemListener{

    ContactBookAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_book;
    }

    @Override
    protected void initObservers() {
        // Each emission is appended to the adapter rather than replacing its contents.
        viewModel.loadContactLiveData.observe(this, contactBeans -> {
            adapter.addDatas(contactBeans);
        });
    }


    @Override
    protected void initView() {
        viewBinding.titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The title bar's back button closes the whole host activity.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    getActivity().finish();
                }
            }
        });

        adapter = new ContactBookAdapter(getContext());
        adapter.setListener(this);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerview.setAdapter(adapter);
        viewBinding.recyclerview.setEmptyView(viewBinding.tvEmptyView);
        viewBinding.recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The load starts after the adapter is attached, so results have a list to go into.
        viewModel.loadContact(getContext());
    }

    @Override
    public void onCallClick(ContactBean contactBean) {
        // The number is dialed first, then the outgoing call is recorded through the view model.
        ContactUtils.callPhone(getContext(), contactBean.getPhone());
        viewModel.saveCallOutRecord(contactBean);
    }

    @NonNull
    private File file() {
        // Path of a fixed file named demo.wav at the root of external storage.
        return new File(Environment.getExternalStorageDirectory(), "demo.wav");
    }

    private PullableSource mic() {
        // Builds a 16-bit PCM, mono, 44100 Hz microphone source, wrapped first in noise
        // suppression and then in automatic gain control.
        return new PullableSource.AutomaticGainControl(
                new PullableSource.NoiseSuppressor(
                        new PullableSource.Default(
                                new AudioRecordConfig.Default(
                                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                                        AudioFormat.CHANNEL_IN_MONO, 44100
                                )
                        )
                )
        );
    }
}
