package com.solneto.phonerecording.core.utils;

import android.os.Build;

public class DeviceHelper {

    /**
     * From Android 8 the call broadcasts reach only receivers registered at run time.
     */
    public static boolean shouldUseOnDemandAndroid8CallReceiver() {
        // True from API 26 (Android 8.0, O) upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
