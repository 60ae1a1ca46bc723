/*
 * Thin wrappers over android.util.Log; errors use the "xbqcore" tag.
 */
package com.solneto.xbqcore.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Throwable e) {
        // String.valueOf turns a null message into "null".
        Log.e("xbqcore", String.valueOf(e.getMessage()), e);
    }
}
