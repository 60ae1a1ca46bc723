/*
 * Builds a four-line text naming the app, its versionName, the device maker and model, and the
 * Android release with its API level.
 */
package com.solneto.phonerecording.core.task;

import android.content.Context;
import android.os.Build;

import com.solneto.xbqcore.utils.PublicUtils;

/**
 * Device facts for the log (ACR.init writes them at start).
 */
public class SendEmailTask {

    public static String getDeviceInfo(Context context) {
        // Lines are joined with \n and have no trailing newline; the last one reads like "Android:
        // 13 (API 33)".
        return "App: " + PublicUtils.getAppName() + " " + PublicUtils.getAppInfo().versionName
                + "\nManufacturer: " + Build.MANUFACTURER
                + "\nModel: " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
