/*
 * Opens the system app-details settings screen for this package, using the context stored by
 * PublicUtils.init.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，用户可在那里授权
 */
public class PermissionPageUtils {
    public static void jumpPermissionPage() {
        Context context = PublicUtils.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is required because the start comes from an application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
