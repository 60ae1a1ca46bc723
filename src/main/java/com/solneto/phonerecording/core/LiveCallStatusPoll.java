package com.solneto.phonerecording.core;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the call state once, after the base class's delay, and reports it to the listener.
 */
public class LiveCallStatusPoll extends LiveCallStatusPollBase {

    public LiveCallStatusPoll(Context context, LiveCallStatusPollListener listener) {
        super(context, listener);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Checks once when run. Any state other than OFFHOOK, ringing included, is reported as
        // idle. Once stopped, it reports nothing.
        runnable = () -> {
            if (stoped) return;
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                this.listener.onOffhook();
            } else {
                this.listener.onIdle();
            }
        };
    }
}
