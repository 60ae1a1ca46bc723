package com.solneto.phonerecording.core.db;

import android.database.ContentObserver;
import android.os.Handler;

import com.solneto.phonerecording.core.ACR;

/**
 * Marks contact-dependent recording data for reload when the phone's contacts change.
 */
public class ContactUpdateObserver extends ContentObserver {

    public ContactUpdateObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Only sets a flag, whatever selfChange is. No reload work runs on this handler.
        ACR.setForceRecordingReload(true);
    }
}
