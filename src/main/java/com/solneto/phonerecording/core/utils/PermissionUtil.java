/*
 * Turns a raw permission-check result into a boolean.
 */
package com.solneto.phonerecording.core.utils;

import android.content.pm.PackageManager;

public class PermissionUtil {

    /** @param checkResult what ContextCompat.checkSelfPermission returned */
    public static boolean isPermissionGranted(int checkResult) {
        // Any other value, such as PERMISSION_DENIED (-1), counts as not granted.
        return checkResult == PackageManager.PERMISSION_GRANTED;
    }
}
