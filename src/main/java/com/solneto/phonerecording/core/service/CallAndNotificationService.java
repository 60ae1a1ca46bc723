/*
 * A foreground service that keeps one phone-state listener registered while the service runs, so
 * calls are noticed without any screen open. Each start command first shows the ongoing
 * notification, then either stops the service when listening is disabled or registers the listener
 * if it is not registered yet. onDestroy unregisters it.
 */
package com.solneto.phonerecording.core.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.solneto.phonerecording.core.CustomPhoneStateListener;
import com.solneto.phonerecording.core.utils.NotificationChannels;
import com.solneto.phonerecording.core.utils.PrefUtils;

/**
 * Foreground service that keeps call listening alive while LISTEN_ENABLED is on; with listening
 * off it stops itself.
 */
public class CallAndNotificationService extends Service {
    /**
     * The same id is used for every startForeground call, so the notification is replaced in place
     * instead of piling up.
     */
    static final int NOTIFICATION_ID = 1001;

    private CustomPhoneStateListener listener;

    static Notification notification(Context context) {
        return new NotificationCompat.Builder(context, NotificationChannels.CALL_SERVICE)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .setContentTitle("通话录音")
                .setContentText("正在监听通话")
                .setOngoing(true)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService, so it goes foreground even when it stops at once.
        startForeground(NOTIFICATION_ID, notification(this));
        if (!PrefUtils.getInstance().getBoolean(PrefUtils.PrefKeys.LISTEN_ENABLED, true)) {
            stopForeground(true);
            stopSelf();
            // START_NOT_STICKY keeps the system from restarting a service that was stopped on
            // purpose.
            return START_NOT_STICKY;
        }
        // onStartCommand can run many times for one service instance, and this check keeps it to a
        // single registered listener.
        if (listener == null) {
            listener = new CustomPhoneStateListener(this);
            telephonyManager().listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // START_STICKY asks the system to restart the service after it is killed, which registers
        // the listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so the telephony service stops calling into a destroyed
        // service.
        if (listener != null) telephonyManager().listen(listener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    private TelephonyManager telephonyManager() {
        return (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
