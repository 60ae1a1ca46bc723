/*
 * Runs the app's main screen: a three-tab bottom bar switches three fragments in
 * R.id.fragmentContainer, and a call-state listener is attached to the telephony service. initView
 * builds the tabs, wires the selection listener and shows the first page. It then registers the
 * listener, shows the privacy policy and, 100 ms later, an explanation dialog before asking for
 * the storage, audio, contacts and telephony permissions. The listener object kept in a field is
 * the one onDestroy passes back to TelephonyManager, so registering and removing must use that
 * same instance.
 */
package com.solneto.phonerecording.ui;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneto.phonerecording.Navigations;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.CustomPhoneStateListener;
import com.solneto.phonerecording.databinding.ActivityMainBinding;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.solneto.xbqcore.utils.PrivacyUtils;

import java.util.Arrays;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

/**
 * ARouter registers this activity under the path, so it can be opened by path rather than by
 * class.
 */
@Route(path = "/phonerecording/act/main")
public class MainActivity extends BaseActivity<ActivityMainBinding, EmptyViewModel> {

    /**
     * Each page fragment is created once in initView and reused on every tab switch, so a page
     * keeps its instance while the activity lives.
     */
    Fragment callRecordFragment;
    Fragment commonRecordFragment;
    Fragment meFragment;
    NavigationController navigationController;
    /**
     * Set in registerPhoneStateListener and read again in onDestroy; a null value there means
     * registration never ran, and removal is skipped.
     */
    CustomPhoneStateListener customPhoneStateListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        commonRecordFragment = Navigations.goFragCommonRecord();
        callRecordFragment = Navigations.goFragCallRecord();
        meFragment = Navigations.goFragMe();

        // Items are added in the order that the listener's index maps to: 0 field recording, 1
        // call recording, 2 personal center.
        navigationController = viewBinding.tab.custom()
            .addItem(
                    newNormalItem(
                            R.drawable.ic_circle_home_line_black,
                            R.drawable.ic_circle_home_line_primary,
                            "现场录音"
                    )
            )
            .addItem(
                    newNormalItem(
                        R.drawable.ic_circle_voice_wave_line_black,
                        R.drawable.ic_circle_voice_wave_line_primary,
                        "电话录音"
                    )
            )
            .addItem(
                newNormalItem(
                    R.drawable.ic_circle_me_line_black,
                    R.drawable.ic_circle_me_line_primary,
                    "个人中心"
                )
            )
            .build();

        navigationController.addSimpleTabItemSelectedListener((index, oldIndex) -> {
            // Reselecting the tab that is already active does nothing, so the current fragment is
            // not shown again.
            if (index == oldIndex) return;

            switch (index) {
                case 0:
                    showFragment(R.id.fragmentContainer, commonRecordFragment);
                    break;
                case 1:
                    showFragment(R.id.fragmentContainer, callRecordFragment);
                    break;
                case 2:
                    showFragment(R.id.fragmentContainer, meFragment);
                    break;
            }
        });

        // The first fragment is also shown directly, so the container is filled at start without
        // relying on the selection listener.
        navigationController.setSelect(0);
        showFragment(R.id.fragmentContainer, commonRecordFragment);

        // 注册电话状态监听
        registerPhoneStateListener();

        PrivacyUtils.showPrivacyPolicy(this, true);
        // The no-argument Handler posts to this thread's looper, so the permission dialog runs 100
        // ms after initView returns, following the privacy policy call.
        new Handler().postDelayed(()->{
            // 提示权限使用说明
            List<String> permissions = Arrays.asList(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_NUMBERS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.PROCESS_OUTGOING_CALLS
            );

            // 权限使用说明
            String format = Linq.of(getResources().getStringArray(R.array.call_record_permission_desc))
                            .stringJoin("\n", item -> item);

            // The joined permission descriptions follow the fixed message text, one per line; the
            // empty callback means this screen takes no further step of its own after the request.
            new PermissionRequest(
                this,
                permissions,
                "来电自动录音权限说明",
                "来电自动录音需要开启以下权限，否则无法实现来电自动录音功能。\n" + format
            )
            .requestPermissionAfterAlert(() -> {});
        }, 100);
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void onDestroy() {
        // The listener registered in initView is removed with this screen, so a recreated screen
        // does not add a second one.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && customPhoneStateListener != null) {
            // LISTEN_NONE stops every event for this listener object.
            telephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * 注册电话状态监听器
     * 用于监听来电状态变化并执行相应的操作
     */
    private void registerPhoneStateListener() {
        // 创建自定义的电话状态监听器实例
        customPhoneStateListener = new CustomPhoneStateListener(this);

        // 获取系统的TelephonyManager服务，用于管理电话状态监听
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // 检查telephonyManager不为空后，注册电话状态监听器
        if (telephonyManager != null) {
            // Only call-state changes, such as ringing, off-hook and idle, reach the listener;
            // other telephony events are not subscribed.
            telephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Builds one tab item whose icon and text colour switch between the default and selected look;
     * this overload resolves the title from a string resource.
     */
    public BaseTabItem newNormalItem(@DrawableRes int drawable, @DrawableRes int checkedDrawable,  @StringRes int title){
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.setTitle(getResources().getString(title));
        normalItemView.setDefaultDrawable(ContextCompat.getDrawable(this, drawable));
        normalItemView.setSelectedDrawable(ContextCompat.getDrawable(this, checkedDrawable));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.primary));
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, R.color.darkGray));
        return normalItemView;
    }

    /**
     * Same as the resource overload but takes the title text directly, as initView does.
     */
    public BaseTabItem newNormalItem(@DrawableRes int drawable, @DrawableRes int checkedDrawable,  String title){
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.setTitle(title);
        normalItemView.setDefaultDrawable(ContextCompat.getDrawable(this, drawable));
        normalItemView.setSelectedDrawable(ContextCompat.getDrawable(this, checkedDrawable));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.primary));
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, R.color.darkGray));
        return normalItemView;
    }
}
