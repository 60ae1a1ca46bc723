/*
 * Hands a foreground start over to CallAndNotificationService in one pass: onStartCommand shows
 * that service's notification, starts the real service, then drops its own foreground state and
 * stops.
 */
package com.solneto.phonerecording.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

/**
 * Started with startForegroundService on Android 8+: goes foreground as required, starts
 * CallAndNotificationService and stops itself.
 */
public class CallAndNotificationServiceProxy extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground has to run before this method returns, since a service begun with
        // startForegroundService must call it soon after starting.
        startForeground(CallAndNotificationService.NOTIFICATION_ID, CallAndNotificationService.notification(this));
        ContextCompat.startForegroundService(this, new Intent(this, CallAndNotificationService.class));
        // Passing true also removes the notification from this service.
        stopForeground(true);
        stopSelf();
        // START_NOT_STICKY: the work is done inside this call, so the system has no reason to
        // restart the service after a kill.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
