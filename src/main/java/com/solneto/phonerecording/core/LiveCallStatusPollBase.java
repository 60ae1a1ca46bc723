/*
 * Base for a one-shot call-state check. A subclass supplies runnable, and start posts it after
 * delayMillis on a Handler bound to the calling thread's Looper. stop cancels the pending post and
 * sets stoped, so the subclass can tell that it was cancelled.
 */
package com.solneto.phonerecording.core;

import android.content.Context;
import android.os.Handler;

import com.solneto.xbqcore.utils.LogUtils;

/**
 * Runs the subclass's runnable once after a delay so it can check the call state
 * and notify the listener.
 */

public abstract class LiveCallStatusPollBase {

    public LiveCallStatusPollListener listener;
    /**
     * Read when start runs, so it can be changed before that. The default of 2500 runs the check
     * 2.5 seconds after start.
     */
    public int delayMillis = 2500;
    public volatile boolean stoped = false;
    public Handler handler;

    public static String TAG = "LiveCallStatusPollBase";

    public LiveCallStatusPollBase(Context context, LiveCallStatusPollListener listener) {
        this.listener = listener;
    }

    public Runnable runnable;

    public void start() {
        handler = new Handler();
        handler.postDelayed(runnable, delayMillis);

        LogUtils.d(TAG, "LiveCallStatusPollBase started");
    }

    /**
     * Before start the handler is null, so calling stop then only sets the flag.
     */
    public void stop() {
        stoped = true;

        if (handler != null) {
            handler.removeCallbacks(runnable);

            LogUtils.d(TAG, "Handler stopped");
        }

        LogUtils.d(TAG, "LiveCallStatusPollBase stopped");

    }

    public interface LiveCallStatusPollListener {
        void onOffhook();
        void onIdle();
    }


}
