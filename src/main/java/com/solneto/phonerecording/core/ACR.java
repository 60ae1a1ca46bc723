/*
 * Holds process-wide static state for call recording and runs start-up from onCreate. onCreate
 * stores the application context that the other methods read, then logs device info, creates
 * notification channels, starts a one-shot live-call check, registers the contacts observer if
 * permission allows and, on devices that need it, registers a call receiver at runtime. The shared
 * RecordGlobal is created lazily through getRecordGlobal, and the poll callbacks compare its
 * recording state with the call state they observe. onCreate must run before any other method that
 * touches _context.
 */
package com.solneto.phonerecording.core;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.solneto.phonerecording.core.db.ContactUpdateObserver;
import com.solneto.phonerecording.core.receiver.OnDemandAndroid8CallReceiver;
import com.solneto.phonerecording.core.task.SendEmailTask;
import com.solneto.phonerecording.core.utils.DeviceHelper;
import com.solneto.phonerecording.core.utils.HuaweiHelper;
import com.solneto.phonerecording.core.utils.NotificationChannels;
import com.solneto.phonerecording.core.utils.PermissionUtil;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ACR {

    /**
     * Application context set by onCreate. It stays null until then, so registerContentObserver,
     * initLiveCallStatusPoll and getContext depend on onCreate having run first.
     */
    public static Context _context;

    public static RecordGlobal recordGlobal;

    public static boolean DEBUG = false;

    public static boolean isPro = false;

    /**
     * Creates the shared RecordGlobal on the first call and returns that same instance afterwards.
     */
    public static RecordGlobal getRecordGlobal() {
        if (recordGlobal == null)
            recordGlobal = new RecordGlobal();
        return recordGlobal;
    }

    public static Context getContext() {
        return _context;
    }

    /**
     * The wrapper synchronizes each single call, but iterating this list needs a synchronized
     * block on the list itself.
     */
    public static final List<String> keepRecordingList = Collections.synchronizedList(new ArrayList<String>());

    public static void setForceRecordingReload(boolean _forceRecordingReload) {
        forceRecordingReload = _forceRecordingReload;
    }

    /**
     * The field is public as well, so it can be changed without going through
     * setForceRecordingReload.
     */
    public static boolean forceRecordingReload = false;

    public static boolean isForceRecordingReload() {
        return forceRecordingReload;
    }

    public static String getSelectedLocale() {
        return PrefUtils.getInstance().getString(PrefUtils.PrefKeys.SELECTED_LOCALE, "");
    }

    /**
     * Registers an observer for contact changes, but only once READ_CONTACTS has been granted.
     */
    public static final void registerContentObserver() {
        boolean permissionsGranted = PermissionUtil.isPermissionGranted(ContextCompat.checkSelfPermission(_context, Manifest.permission.READ_CONTACTS));
        if (permissionsGranted) {
            if (ACR.DEBUG)
                LogUtils.d("ACR", "LOLLIPOP and above and have READ_CONTACTS permission. Register ContactUpdateObserver");
            // Watches only the top-level contacts URI, with notifyForDescendants set to false.
            // Change callbacks are delivered on the main thread through the main-looper Handler.
            _context.getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI,
                    false,
                    new ContactUpdateObserver(new Handler(Looper.getMainLooper())));
        } else {
            if (ACR.DEBUG)
                LogUtils.d("ACR", "LOLLIPOP and above and does not have READ_CONTACTS permission yet. Do not register until user is prompted and accepted permissions. Otherwise crashes");
        }
    }

    public static void onCreate(Context context) {
        AppExecutors.getInstance().init();
        // Stored after the executors are ready and before init, because init reads it through
        // getContext to build the device info.
        _context = context;

        LogUtils.d("ACR", "onCreate()");

        init(false);

        NotificationChannels.createNotificationChannels(context);

        isPro = false;

        initLiveCallStatusPoll();

        registerContentObserver();

        // Registers at runtime for both outgoing-call and phone-state broadcasts, and records in
        // onDemandAndroid8CallReceiverRegistered that it did so.
        if (DeviceHelper.shouldUseOnDemandAndroid8CallReceiver()) {
            LogUtils.d("ACR", "shouldUseOnDemandAndroid8CallReceiver is true. Use programmatically registered OnDemandAndroid8CallReceiver");
            IntentFilter intentFilter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            _context.registerReceiver(new OnDemandAndroid8CallReceiver(), intentFilter);
            onDemandAndroid8CallReceiverRegistered = true;
        }

        HuaweiHelper.create(context, false);
    }

    /**
     * Asks CacheUtils on every call and does not read the isPro field.
     */
    public static final boolean isPro() {
        return CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING);
    }

    /**
     * Logs the device info and sets the debug flag.
     */
    public static void init(boolean debug) {
        LogUtils.d("ACR", "\n\n\n\n");
        LogUtils.d("ACR", "Debug is " + debug);
        LogUtils.d("ACR", "Device info is\n" + SendEmailTask.getDeviceInfo(ACR.getContext()));
        LogUtils.d("ACR", "\n\n\n\n");

        // Set only after the logging above, so those lines are written whatever the previous DEBUG
        // value was.
        DEBUG = debug;
    }

    /**
     * Non-null from initLiveCallStatusPoll until the first listener callback, which sets it back
     * to null.
     */
    public static LiveCallStatusPollBase liveCallStatusPoll;

    // Checks once whether a call is active and compares it with the recording state
    public static void initLiveCallStatusPoll() {
        liveCallStatusPoll = new LiveCallStatusPoll(_context, new LiveCallStatusPollBase.LiveCallStatusPollListener() {
            @Override
            public void onOffhook() {
                // An active call found while nothing is recording is only logged. After that the
                // poll is stopped and dropped.
                if (!getRecordGlobal().isRecording())
                    LogUtils.d("ACR", "LiveCallStatusPollBase.Listener There is an active call. ACR was not recording, should it?");
                liveCallStatusPoll.stop();
                liveCallStatusPoll = null;
            }

            @Override
            public void onIdle() {
                LogUtils.d("ACR", "LiveCallStatusPollBase.Listener There was no active call. Do nothing");
                if (getRecordGlobal().isRecording()) {
                    LogUtils.d("ACR", "LiveCallStatusPollBase.Listener ACR was recording but there was no call! How is it possible?");
                }
                liveCallStatusPoll = null;
            }
        });
        liveCallStatusPoll.start();
    }

    public static boolean onDemandAndroid8CallReceiverRegistered = false;

}
