/*
 * Turns accelerometer readings into shake events for the registered ShakeListener callbacks.
 * onSensorChanged stores the change between consecutive readings as timestamped samples. At most
 * every 300 ms it calls detectShake, which scans the last 1.5 s of samples for repeated
 * back-and-forth swings on one axis. A detected shake clears the samples and the previous reading,
 * then starts a 3 s pause in which readings are ignored. Listening begins in the constructor and
 * can be switched with stopListen and startListen.
 */
package com.solneto.phonerecording.core.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class ShakeDetector implements SensorEventListener {

    public SensorManager sensorManager;
    /**
     * Time of the last detectShake scan, used to throttle scans.
     */
    public long lastCheckTime;
    public ArrayList<ShakeListener> listeners = new ArrayList<ShakeListener>();
    public List<AccelSample> samples = new ArrayList<AccelSample>();
    /**
     * Zero means no shake has happened yet, so readings are accepted at once.
     */
    public long lastShakeTime = 0;
    /**
     * Previous reading; zero on every axis means no baseline yet, both at start and after a shake.
     */
    public float prevX = 0, prevY = 0, prevZ = 0;

    public ShakeDetector(Context cxt) {
        sensorManager = (SensorManager) cxt.getSystemService(Context.SENSOR_SERVICE);

        sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void detectShake() {
        // Samples are appended in time order, so the oldest sit at the front and the loop stops at
        // the first one inside the window.
        long windowStart = System.currentTimeMillis() - 1500;  // sample window size

        if (samples.size() > 0) {
            while (samples.size() > 0 && samples.get(0).time < windowStart) {
                samples.remove(0);
            }
        }

        int forwardCount = 0;
        int backCount = 0;
        int upCount = 0;
        int downCount = 0;
        int leftCount = 0;
        int rightCount = 0;
        // A count rises only when the direction flips. For example, deltaX values 3, 3, -3, 3 give
        // forwardCount 2 and backCount 1, because the second 3 finds forwardState already 1.
        int forwardState = 0;   // 1 = forward, -1 = back
        int upState = 0;        // 1 = up, -1 = down
        int leftState = 0;      // 1 = left, -1 = right

        for (AccelSample sample : samples) {
            if (sample.deltaX > 2.0f && forwardState < 1) {
                // gravity loss front
                forwardCount++;
                forwardState = 1;
            }
            if (sample.deltaX < -2.0f && forwardState > -1) {
                // gravity loss back
                backCount++;
                forwardState = -1;
            }

            if (sample.deltaY > 2.0f && upState < 1) {
                // gravity loss top
                upCount++;
                upState = 1;
            }
            if (sample.deltaY < -2.0f && upState > -1) {
                // gravity loss bottom
                downCount++;
                upState = -1;
            }

            if (sample.deltaZ > 2.0f && leftState < 1) {
                // gravity loss left
                leftCount++;
                leftState = 1;
            }
            if (sample.deltaZ < -2.0f && leftState > -1) {
                // gravity loss right
                rightCount++;
                leftState = -1;
            }
        }

        // A shake needs at least four swings each way on the same axis inside the window.
        if (((forwardCount >= 4) && (backCount >= 4))
                || ((upCount >= 4) && (downCount >= 4))
                || ((leftCount >= 4) && (rightCount >= 4)))
        {
            lastShakeTime = System.currentTimeMillis();
            // Zeroing the previous reading makes the first reading after the pause a fresh
            // baseline rather than a delta across the gap.
            prevX = 0;
            prevY = 0;
            prevZ = 0;
            samples.clear();

            notifyListeners();
        }
    }

    public void stopListen() {
        sensorManager.unregisterListener(this);
    }

    public void startListen() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void notifyListeners() {
        // Listeners run synchronously inside detectShake, after the samples have already been
        // cleared.
        for (ShakeListener listener : listeners) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //do nothing
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long now = System.currentTimeMillis();

            // Cooldown after a shake: if one is detected at t=10000, readings are skipped until
            // t=13000.
            if ((lastShakeTime == 0) || (now - lastShakeTime >= 3000)) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // A sample needs a baseline with every axis nonzero, and an unchanged reading adds
                // no sample.
                if (prevX != 0 && prevY != 0 && prevZ != 0) {
                    if (prevX != x || prevY != y || prevZ != z) {
                        // Each delta is previous minus current, so its sign is opposite to the
                        // direction of change.
                        AccelSample sample = new AccelSample(prevX - x, prevY - y, prevZ - z, now);
                        samples.add(sample);

                        // Samples keep collecting between scans, but a scan runs at most once per
                        // 300 ms.
                        if (now - lastCheckTime > 300) {
                            lastCheckTime = now;
                            detectShake();
                        }
                    }
                }

                prevX = x;
                prevY = y;
                prevZ = z;
            }
        }
    }

    public void addListener(ShakeListener listener) {
        listeners.add(listener);
    }

    /**
     * One change between two accelerometer readings, and the time it arrived.
     */
    private class AccelSample {
        public float deltaX, deltaY, deltaZ;
        public long time;

        public AccelSample(float x, float y, float z, long t) {
            deltaX = x;
            deltaY = y;
            deltaZ = z;
            time = t;
        }
    }
}
