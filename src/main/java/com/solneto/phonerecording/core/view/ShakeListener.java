package com.solneto.phonerecording.core.view;

/**
 * Told by ShakeDetector when the phone is shaken.
 */
public abstract class ShakeListener {
    /**
     * Called once for each shake ShakeDetector reports.
     */
    public abstract void onShake();
}
