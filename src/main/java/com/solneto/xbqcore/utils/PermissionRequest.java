/*
 * Asks for runtime permissions through RxPermissions after narrowing the request to permissions
 * the device reports as dangerous. The callback passed in is stored in a field, which lets the
 * alert dialog repeat the request or open the settings page and still run the same callback.
 * requestPermissionAfterAlert shows an explanation first when anything is missing;
 * requestPermission asks straight away and falls back to the dialog on denial.
 */
package com.solneto.xbqcore.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class PermissionRequest {
    /**
     * Tied to the Activity or Fragment given to the constructor; requests go through it.
     */
    RxPermissions rxPermissions;
    private Context context;
    /**
     * Only the requested permissions that appear in the device's dangerous list; it can end up
     * empty.
     */
    List<String> allPermissions;
    String title;
    String permissionDesc;

    @FunctionalInterface
    public interface PermissionCallback {
        void action();
    }

    /**
     * Set by each request call and reused by the dialog's retry, so a later request replaces the
     * callback that a pending dialog will run.
     */
    PermissionCallback callback;

    /**
     * 权限申请，只保留属于系统危险权限的那些权限
     * @param activity
     * @param permssions 需要申请的权限
     * @param title 弹框标题
     * @param permissionDesc 弹框内容
     */
    public PermissionRequest(FragmentActivity activity, List<String> permssions, String title, String permissionDesc) {
        this.rxPermissions = new RxPermissions(activity);
        this.context = activity;
        this.title = title;
        List<String> dangerPermissions = ShellCommandUtils.getAllDangerPermissions();
        // Permissions not in the shell-reported dangerous list are dropped, including any
        // misspelled name.
        allPermissions = Linq.of(permssions).where(item -> dangerPermissions.contains(item)).toList();
        this.permissionDesc = permissionDesc;
    }

    /**
     * 权限申请，只保留属于系统危险权限的那些权限
     * @param fragment
     * @param permssions 需要申请的权限
     * @param title 弹框标题
     * @param permissionDesc 弹框内容
     */
    public PermissionRequest(Fragment fragment, List<String> permssions, String title, String permissionDesc) {
        this.rxPermissions = new RxPermissions(fragment);
        // The dialog is built from this context, so create the request while the fragment is
        // attached, since getContext returns null otherwise.
        this.context = fragment.getContext();
        this.title = title;
        List<String> dangerPermissions = ShellCommandUtils.getAllDangerPermissions();
        allPermissions = Linq.of(permssions).where(item -> dangerPermissions.contains(item)).toList();
        this.permissionDesc = permissionDesc;
    }

    /**
     * 权限都已授权时直接执行回调，否则先弹框提示用户需要开启的权限
     * @param callback
     */
    public void requestPermissionAfterAlert(PermissionCallback callback) {
        this.callback = callback;
        // Only checks the current grant state; nothing is requested until the user confirms the
        // dialog.
        boolean result = Linq.of(allPermissions).all((p) -> {
            return rxPermissions.isGranted(p);
        });
        if (result) {
            callback.action();
        } else {
            showPermissionAlert(false);
        }
    }

    public void requestPermission(PermissionCallback callback) {
        this.callback = callback;
        String[] permissions = new String[allPermissions.size()];
        allPermissions.toArray(permissions);
        // RxPermissions refuses an empty request; with nothing to ask for, all are granted.
        if (permissions.length == 0) {
            callback.action();
            return;
        }
        // requestEachCombined sends one combined result: granted only when every permission was
        // granted.
        rxPermissions.requestEachCombined(permissions).subscribe(permission -> {
            if (permission.granted) {
                //权限全部通过
                callback.action();
            } else if (permission.shouldShowRequestPermissionRationale) {
                //请对已拒绝所要权限说明作用并引导用户授权
                showPermissionAlert(false);
            } else {
                //用户拒绝后不在给提示
                showPermissionAlert(true);
            }
        });
    }

    /**
     * When isTakePermTips is true, the user has refused with "don't ask again", so confirming
     * opens the system permission page instead of asking again. Neither path runs the callback
     * afterwards.
     */
    private void showPermissionAlert(boolean isTakePermTips) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(permissionDesc)
                .setNegativeButton("取消", (DialogInterface dialog, int which) -> {
                    // Cancelling only closes the dialog; the callback is never run.
                    dialog.dismiss();
                })
                .setPositiveButton("去授权", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    if (isTakePermTips) {
                        // 跳转系统权限页面
                        PermissionPageUtils.jumpPermissionPage();
                    }
                    else {
                        requestPermission(callback);
                    }
                })
                .setCancelable(false)
                .show();
    }

}
