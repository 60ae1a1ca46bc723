/*
 * Schedules a single deferred start of manual recording on a Handler of the thread that calls
 * start, and lets a caller cancel it before it fires.
 */
package com.solneto.phonerecording.core;

import android.os.Handler;

import com.solneto.xbqcore.utils.LogUtils;

/**
 * Calls the listener's onRecordStart once after a delay, unless stopped before.
 */
public class ManualRecAutoStarter {

    public Listener listener;
    public Handler handler;
    /**
     * Never reset once true. After stop, or after the runnable has fired, a later start posts a
     * runnable that does nothing.
     */
    public volatile boolean stopped = false;
    public interface Listener {
        void onRecordStart();
    }

    public static String TAG = "ManualRecAutoStarter";

    public ManualRecAutoStarter(Listener listener) {
        this.listener = listener;

        LogUtils.d(TAG, "ManualRecAutoStarter created");
    }

    public final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The flag is volatile, so a stop made from another thread is seen here even if
            // removeCallbacks came too late.
            if (stopped) {
                LogUtils.d(TAG, "ManualRecAutoStarter stopNow set. Do nothing");
            } else {
                listener.onRecordStart();
                stop();
            }
        }
    };

    public final void stop() {
        stopped = true;

        if (handler != null) {
            handler.removeCallbacks(runnable);

            LogUtils.d(TAG, "ManualRecAutoStarter stopped");
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so that thread must have one. If start
     * is called twice, stop removes the post only from the latest handler.
     */
    public void start(int delayMillis) {
        handler = new Handler();
        handler.postDelayed(runnable, delayMillis);

        LogUtils.d(TAG, "ManualRecAutoStarter started");
    }

}
