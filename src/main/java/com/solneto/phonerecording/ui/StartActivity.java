/*
 * Runs the app's start screen: it hides the title bar, goes full screen and works out which of its
 * three needed permissions count as dangerous on this device. Each onStart checks those
 * permissions and either continues or shows an explanation dialog that leads to the system request
 * or the settings page. Once permissions are granted, the view model fetches server configs, and
 * the config observer picks auto-login, a cached-credential login or the login screen. A
 * successful login opens the main screen and closes this one; a failed config fetch offers retry
 * or exit.
 */
package com.solneto.phonerecording.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solneto.phonerecording.Navigations;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.databinding.ActivityStartBinding;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.ui.LoginViewModel;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.MapUtils;
import com.solneto.xbqcore.utils.PermissionPageUtils;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ShellCommandUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Description: 欢迎界面
 */
@Route(path = "/phonerecording/act/start")
public class StartActivity extends BaseActivity<ActivityStartBinding, LoginViewModel> {

    /**
     * Ties the login screen's result back to onActivityResult.
     */
    private static final int REQUESTCODE_LOGIN = 0x1b5;
    /**
     * Holds only the requested permissions that are dangerous on this device; it is filled in
     * onCreate and read by onStart and requestPermission.
     */
    List<String> allPermissions = new ArrayList<>();
    final RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initObservers() {
        // Fires after each getConfigs call, including retries from the failure dialog below.
        viewModel.configsLiveData.observe(this, new androidx.lifecycle.Observer<DataResponse<Map<String, String>>>() {
            @Override
            public void onChanged(DataResponse<Map<String, String>> mapDataResponse) {
                if (mapDataResponse.success()) {
                    MapUtils map = MapUtils.of(mapDataResponse.getData());

                    // A config map without the auto-login key counts as auto-login on.
                    boolean isAutoLogin = map.getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), true);
                    if (isAutoLogin) {
                        viewModel.autoLogin();
                    } else {
                        UserPassword userPassword = CacheUtils.getUserPassword();
                        // Cached credentials are replayed only when they exist and are not flagged
                        // as system auto-login; every other case opens the login screen.
                        if (userPassword != null && !userPassword.isSystemAutoLogin()) {
                            viewModel.login(userPassword.getUserName(), userPassword.getPassword());
                        } else {
                            CommonNavigations.goActLoginForResult(StartActivity.this, REQUESTCODE_LOGIN);
                        }
                    }
                } else {
                    DialogUtils.showConfirm(StartActivity.this, "",
                            "无法连接连接服务器，请重试", "重试", (dialog, which) -> {
                                dialog.dismiss();
                                // Fetching again makes this observer run again with the new
                                // response.
                                viewModel.getConfigs();
                            }, "退出APP", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            });
                }
            }
        });


        viewModel.loginLiveData.observe(this, new androidx.lifecycle.Observer<DataResponse<LoginVO>>() {
            @Override
            public void onChanged(DataResponse<LoginVO> loginVODataResponse) {
                if (loginVODataResponse.success()) {
                    doAfterLoginSuccess();
                } else {
                    // A failed login shows the message and opens the login screen, whose success
                    // result continues the start.
                    showToast(loginVODataResponse.getMessage());
                    // The login screen's OK result then continues through onActivityResult.
                    CommonNavigations.goActLoginForResult(StartActivity.this, REQUESTCODE_LOGIN);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is added to the window, so these calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        List<String> myPermissions = Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> allPermissions = ShellCommandUtils.getAllDangerPermissions();
        // The local list shadows the field; the field keeps just the entries of myPermissions
        // present in the device's dangerous list. If the device list holds only READ_PHONE_STATE,
        // the field holds just that one permission.
        this.allPermissions = Linq.of(myPermissions).where(it -> allPermissions.contains(it)).toList();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewBinding.tvAppName.setText(PublicUtils.getAppName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled login, or any other request code, leaves this screen as it is.
        if (requestCode == REQUESTCODE_LOGIN && resultCode == Activity.RESULT_OK) {
            finish();
            doAfterLoginSuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Below API 23 permissions are granted at install, so no runtime check is made. As onStart
        // runs each time the activity becomes visible, the check repeats after the user returns
        // from the settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty permission list makes all() true, so startup proceeds at once.
            boolean hasApplyAllPermission = Linq.of(allPermissions).all(it ->
                    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED);

            if (hasApplyAllPermission) {
                startAfterPermissionGranted();
            } else {
                showPermissionAlert(shouldGoPermissionPage());
            }
        } else {
            startAfterPermissionGranted();
        }
    }

    private boolean shouldGoPermissionPage() {
        // Defaults to false, so the first alert uses the system permission request.
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("shouldGoPermissionPage", false);
    }

    private void setShouldGoPermissionPage() {
        // commit writes synchronously, so the flag is stored before the next alert reads it.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("shouldGoPermissionPage", true).commit();
    }

    private void showPermissionAlert(boolean isGoPermissionPage) {
        // The dialog is not cancelable, so the user must either exit or go on to grant.
        new AlertDialog.Builder(this)
                .setTitle("本程序运行需要的基本权限说明")
                .setMessage("电话权限：读取本机识别码，友盟统计，用户ID生成。\n" +
                        "存储权限：创建本地数据库需要。\n\n" +
                        "没有以上权限，程序将无法正常运行")
                .setNegativeButton("退出APP", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).setPositiveButton("去授权", (dialog, which) -> {
            dialog.dismiss();
            if (isGoPermissionPage) {
                PermissionPageUtils.jumpPermissionPage();
            } else {
                requestPermission();
            }
        }).setCancelable(false)
                .show();
    }

    private void requestPermission() {
        String[] permissions = new String[allPermissions.size()];
        allPermissions.toArray(permissions);

        // The combined result is granted only when every permission is; a rationale flag means
        // some denied permission can still be asked for, otherwise a denial is permanent and later
        // alerts send the user to the settings page.
        rxPermissions.requestEachCombined(permissions).subscribe(it -> {
            if (it.granted) {
                startAfterPermissionGranted();
            } else if (it.shouldShowRequestPermissionRationale) {
                showPermissionAlert(false);
            } else {
                setShouldGoPermissionPage();
                showPermissionAlert(true);
            }
        });
    }

    void startAfterPermissionGranted() {
        // The response arrives at the configsLiveData observer set up in initObservers.
        viewModel.getConfigs();
    }

    void doAfterLoginSuccess() {
        // Finishing after navigation keeps Back from returning to the start screen.
        Navigations.goActMain();
        finish();
    }
}
