package com.solneto.phonerecording.core.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solneto.xbqcore.utils.LogUtils;

/**
 * Huawei stops background apps that are not "protected"; elsewhere this does nothing.
 */
public class HuaweiHelper {

    /**
     * @param openProtectedApps true opens Huawei's protected-apps page so the user can keep call
     *                          listening alive
     */
    public static void create(Context context, boolean openProtectedApps) {
        // Returns without doing anything on other manufacturers or when not asked, so callers need
        // no manufacturer check.
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER) || !openProtectedApps) return;
        Intent intent = new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        // Needed when the context is not an Activity, such as a service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws if this activity does not exist on the device; the failure is only
        // logged and never passed on.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
