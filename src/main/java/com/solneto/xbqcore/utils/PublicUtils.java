/*
 * Holds the application context set by init and reads the app name and package info from it; every
 * other method uses that context, so init must run first.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息；需要先调用init
 */
public class PublicUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the passed one, so no activity is held
        // statically.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            // Logs the lookup failure and returns null.
            return null;
        }
    }
}
