package com.solneto.phonerecording.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.solneto.phonerecording.core.CustomPhoneStateListener;

/**
 * Registered by ACR at run time (Android 8+): the dialled number of an outgoing call, and the call
 * states, handed to the same engine state the phone-state listeners use.
 */
public class OnDemandAndroid8CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The dialled number arrives before OFFHOOK and is held until the call starts.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            CustomPhoneStateListener.setOutgoingNumber(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A missing or unknown state maps to IDLE, which ends any call in progress.
        int callState = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? TelephonyManager.CALL_STATE_RINGING
                : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK
                : TelephonyManager.CALL_STATE_IDLE;
        // The incoming number may be absent. onCallState then keeps the number it already has.
        CustomPhoneStateListener.onCallState(context.getApplicationContext(), callState,
                intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
    }
}
