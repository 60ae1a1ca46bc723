/*
 * Registers the CALL_SERVICE notification channel on Android 8 and later, and does nothing on
 * older versions.
 */
package com.solneto.phonerecording.core.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannels {
    /** Channel of the call-listening service's notification. */
    public static final String CALL_SERVICE = "call_service";

    public static void createNotificationChannels(Context context) {
        // Channels do not exist below API 26 (O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // IMPORTANCE_LOW shows the notification without sound. The visible name is a fixed
        // literal, so it does not follow the app's language.
        NotificationChannel channel = new NotificationChannel(CALL_SERVICE, "通话录音监听", NotificationManager.IMPORTANCE_LOW);
        // Creating a channel whose id already exists does not reset the user's settings for it.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
