/*
 * Exercises what the app sets up when it starts and how a Bluetooth headset switches call
 * listening off and back on. The start-up test checks the call-service notification channel and
 * the registered OnDemandAndroid8CallReceiver, then watches ACR.liveCallStatusPoll go from set to
 * null as main-looper time passes. The headset test sends ACL connect and disconnect broadcasts
 * through bluetooth(), then reads the preferences the receiver wrote. runStartedServices then
 * drives the started services in the order they start: first the proxy, then the
 * CallAndNotificationService that the proxy starts.
 */
package com.solneto.phonerecording.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.*;
import android.content.*;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.core.receiver.OnDemandAndroid8CallReceiver;
import com.solneto.phonerecording.core.service.*;
import com.solneto.phonerecording.core.utils.NotificationChannels;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.phonerecording.core.utils.PrefUtils.PrefKeys;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/** Job 5: ACR's start-up work, and Bluetooth headsets switching listening off / on through the services. */
public class EngineServiceTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The PrefUtils singleton is the same store the receiver writes to, so values put here are the
     * ones it reads.
     */
    private final PrefUtils prefs = PrefUtils.getInstance();

    @Test
    public void acrStartsWithTheApp() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(NotificationChannels.CALL_SERVICE));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof OnDemandAndroid8CallReceiver));
        // The poll is set once start-up has run; idleFor below runs the main looper's delayed
        // tasks up to 2.5 s, and by then the poll has been cleared to null.
        assertNotNull(ACR.liveCallStatusPoll);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(ACR.liveCallStatusPoll);
    }

    private void bluetooth(String action, int deviceClass) {
        // The address suffix is always two digits, from 10 to 98, for any non-negative class; for
        // example COMPUTER_LAPTOP (268) gives 268 % 89 + 10 = 11, and AUDIO_VIDEO_HEADPHONES
        // (1048) gives 79.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:" + (10 + deviceClass % 89));
        // BluetoothClass has no public int constructor, so reflection builds one, and the shadow
        // device reports that class to whoever reads the broadcast.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, deviceClass)));
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Idling runs the receivers before the caller asserts on preferences or started services.
        ShadowLooper.idleMainLooper();
    }

    /** Runs what the receiver started: the proxy, then the service it hands on to. */
    private ServiceController<CallAndNotificationService> runStartedServices() {
        // getNextStartedService takes intents off a queue, so the first one must be the proxy;
        // only after the proxy's start command runs does the real service's intent appear.
        Intent proxy = shadowOf(app).getNextStartedService();
        assertEquals(CallAndNotificationServiceProxy.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildService(CallAndNotificationServiceProxy.class, proxy).create().startCommand(0, 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CallAndNotificationService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) means no flags and start id 1, and the controller is returned so
        // callers can check whether the service stopped itself.
        return Robolectric.buildService(CallAndNotificationService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void headsetTurnsListeningOffAndBackOn() {
        // With recording on Bluetooth switched off, a headset connecting is meant to stop
        // listening.
        prefs.putBoolean(PrefKeys.RECORD_ON_BLUETOOTH, false);
        // A laptop is not an audio device, so listening stays on, and the null check also proves
        // the started-service queue is empty before the headset step.
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothClass.Device.COMPUTER_LAPTOP);
        assertTrue(prefs.getBoolean(PrefKeys.LISTEN_ENABLED, true));
        assertNull(shadowOf(app).getNextStartedService());

        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES);
        // The defaults given are the opposite of what is expected, so a key that was never written
        // fails the assertion.
        assertFalse(prefs.getBoolean(PrefKeys.LISTEN_ENABLED, true));
        assertTrue(prefs.getBoolean(PrefKeys.DISABLED_BY_BLUETOOTH, false));
        // While listening is off, the service that gets started stops itself.
        assertTrue(shadowOf(runStartedServices().get()).isStoppedBySelf());

        // On disconnect the flag set at connect is cleared and listening comes back on.
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED, BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES);
        assertTrue(prefs.getBoolean(PrefKeys.LISTEN_ENABLED, false));
        assertFalse(prefs.getBoolean(PrefKeys.DISABLED_BY_BLUETOOTH, true));
        CallAndNotificationService service = runStartedServices().get();
        // This time the service keeps running in the foreground and has registered a
        // CustomPhoneStateListener with telephony.
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertTrue(shadowOf(telephony).getListener() instanceof CustomPhoneStateListener);
    }
}
