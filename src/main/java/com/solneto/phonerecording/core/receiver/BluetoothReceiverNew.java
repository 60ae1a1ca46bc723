/*
 * Turns call recording off while a Bluetooth headset-type device connects and back on after it
 * disconnects, when the user has chosen not to record over Bluetooth. onReceive adds each device
 * named in an event to a set, then isBluetoothHeadset rescans that set and updates the shared
 * static flag that gates all further handling. Two preferences, LISTEN_ENABLED and
 * DISABLED_BY_BLUETOOTH, carry state between the connect and disconnect events. After either one
 * changes, startCallAndNotificationServiceProxy starts the service in the way the running Android
 * version allows.
 */
package com.solneto.phonerecording.core.receiver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.service.CallAndNotificationService;
import com.solneto.phonerecording.core.service.CallAndNotificationServiceProxy;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.xbqcore.utils.LogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothReceiverNew extends BroadcastReceiver {
    private static final String TAG = "BluetoothReceiverNew";

    /**
     * 视为耳机的蓝牙设备类型
     */
    public static final List<Integer> bluetoothHeadset = Arrays.asList(
            BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE,
            BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES,
            BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET,
            BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO,
            BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE);

    /**
     * Static, so it is shared by every instance of the receiver; it keeps its last value when an
     * event names no device.
     */
    public static boolean isInBluetoothHeadset = false;

    /**
     * 收到过广播的蓝牙设备
     */
    public final Set<BluetoothDevice> bluetoothDevices = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        LogUtils.d(TAG, "ACTION: " + intent.getAction());

        // Events without EXTRA_DEVICE skip the rescan and fall back on the previous static flag.
        BluetoothDevice bluetoothDevice = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
        if (bluetoothDevice != null) {
            bluetoothDevices.add(bluetoothDevice);
            isInBluetoothHeadset = isBluetoothHeadset(bluetoothDevices);
        }

        // 非耳机设备则不处理
        if (!isInBluetoothHeadset) {
            return;
        }

        String action = intent.getAction();
        final Intent acrService = new Intent(context.getApplicationContext(), CallAndNotificationService.class);

        // Both default to true, so with nothing stored, listening is on and recording over
        // Bluetooth is allowed, and a connect event changes nothing.
        boolean isEnabled = PrefUtils.getInstance().getBoolean(PrefUtils.PrefKeys.LISTEN_ENABLED, true);
        boolean isEnableOnBluetoothConnected = PrefUtils.getInstance().getBoolean(PrefUtils.PrefKeys.RECORD_ON_BLUETOOTH, true);

        LogUtils.d(TAG, "LISTEN_ENABLED " + isEnabled);
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED: {
                LogUtils.d(TAG, "ACTION_ACL_CONNECTED");
                // Example: LISTEN_ENABLED true and RECORD_ON_BLUETOOTH false on connect gives
                // LISTEN_ENABLED=false and DISABLED_BY_BLUETOOTH=true, then a service start and a
                // toast.
                if (isEnabled) {// 当使用就禁用
                    LogUtils.d(TAG, "Connected and LISTEN_ENABLED is true");
                    if (!isEnableOnBluetoothConnected) {
                        LogUtils.d(TAG, "RECORD_ON_BLUETOOTH is false, disable ACR");
                        PrefUtils.getInstance().putBoolean(PrefUtils.PrefKeys.LISTEN_ENABLED, false);
                        PrefUtils.getInstance().putBoolean(PrefUtils.PrefKeys.DISABLED_BY_BLUETOOTH, true);
                        startCallAndNotificationServiceProxy(context, acrService);
                        Toast.makeText(context, String.format("%s %s (%s)", context.getString(R.string.app_name), context.getString(R.string.disabled), context.getString(R.string.bluetooth)), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                LogUtils.d(TAG, "ACTION_ACL_DISCONNECTED");
                // This flag records that this receiver turned listening off, so on disconnect only
                // that case is turned back on and a user's own disable is kept.
                boolean disabledByBluetooth = PrefUtils.getInstance().getBoolean(PrefUtils.PrefKeys.DISABLED_BY_BLUETOOTH, false);
                if (isEnabled) {
                    // The user switched listening back on while connected, so only the marker is
                    // cleared and no service start is needed.
                    if (disabledByBluetooth) {
                        // ACR is enabled, so clear the flag
                        PrefUtils.getInstance().putBoolean(PrefUtils.PrefKeys.DISABLED_BY_BLUETOOTH, false);
                    }
                } else if (disabledByBluetooth) {
                    PrefUtils.getInstance().putBoolean(PrefUtils.PrefKeys.LISTEN_ENABLED, true);
                    LogUtils.d(TAG, "ACR enabled");
                    PrefUtils.getInstance().putBoolean(PrefUtils.PrefKeys.DISABLED_BY_BLUETOOTH, false);
                    startCallAndNotificationServiceProxy(context, acrService);
                    Toast.makeText(context, context.getString(R.string.menu_record_is_now_enabled), Toast.LENGTH_SHORT).show();
                }
            }
            break;

        }
    }

    /**
     * On Android 8+ the same intent is redirected to the proxy class and started as a foreground
     * service; on older versions the intent's original service class is started directly.
     */
    public final void startCallAndNotificationServiceProxy(Context context, Intent intent) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                LogUtils.d(TAG, "Android 8+ use startService to start  CallAndNotificationServiceProxy.");
                intent.setClass(context, CallAndNotificationServiceProxy.class);
                context.startForegroundService(intent);
            } else {
                LogUtils.d(TAG, "Android 7- use startService to start  CallAndNotificationService");
                context.startService(intent);
            }
    }

    /**
     * 检查收到过的蓝牙设备中是否有耳机
     */
    @SuppressLint("MissingPermission")
    public final boolean isBluetoothHeadset(Set<BluetoothDevice> bluetoothDevices) {
        // Reset first so the result reflects only the current set; the loop has no break, so every
        // matching device gets logged.
        isInBluetoothHeadset = false;
        for (BluetoothDevice bluetoothDevice : bluetoothDevices) {

            BluetoothClass bluetoothClass = null;
            try {
                // An exception here, such as a missing Bluetooth permission, is caught, and the
                // device is then skipped like one that has no class.
                bluetoothClass = bluetoothDevice.getBluetoothClass();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bluetoothClass == null) {
                continue;
            }

            int deviceClass = bluetoothClass.getDeviceClass();
            if (bluetoothHeadset.contains(deviceClass)) {
                isInBluetoothHeadset = true;
                LogUtils.d(TAG, "Device is Bluetooth headset and DeviceClass is: " + deviceClass);
            }
        }
        return isInBluetoothHeadset;
    }

}
