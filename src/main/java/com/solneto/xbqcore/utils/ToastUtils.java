/*
 * Shows a short toast using the context stored by PublicUtils.init.
 */
package com.solneto.xbqcore.utils;

import android.widget.Toast;

/**
 * 使用PublicUtils.init设置的Context弹出提示
 */
public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(PublicUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
