/*
 * Reads and writes typed settings in the "recorder_settings" preferences file through one shared
 * PrefUtils. Every getter and setter looks the file up again through ACR.getContext(), so ACR must
 * already hold a context before any call. Callers pass the PrefKeys constants as keys, and each
 * value is stored under exactly that string.
 */
package com.solneto.phonerecording.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solneto.phonerecording.core.ACR;

/**
 * The recording settings, kept in their own preferences file so that CacheUtils.exitLogin leaves
 * them in place.
 */
public class PrefUtils {
    /**
     * Created on the first getInstance call. It holds no fields of its own, and every value lives
     * in the preferences file.
     */
    private static PrefUtils instance;

    /**
     * These strings are the stored key names. Renaming one makes values saved under the old name
     * unreachable.
     */
    public static class PrefKeys {
        public static final String SELECTED_LOCALE = "SELECTED_LOCALE";
        public static final String LISTEN_ENABLED = "LISTEN_ENABLED";
        public static final String RECORD_MODE = "RECORD_MODE";
        public static final String RECORD_FILTER = "RECORD_FILTER";
        public static final String EXCLUDED_NUMBERS = "EXCLUDED_NUMBERS";
        public static final String INCLUDED_NUMBERS = "INCLUDED_NUMBERS";
        public static final String RECORD_ON_BLUETOOTH = "RECORD_ON_BLUETOOTH";
        public static final String DISABLED_BY_BLUETOOTH = "DISABLED_BY_BLUETOOTH";
        public static final String SHAKE_TO_START_STOP_REC = "SHAKE_TO_START_STOP_REC";
        public static final String RECORDING_FORMAT = "RECORDING_FORMAT";
        public static final String MANUAL_REC_BUTTON_LAST_X_POS = "MANUAL_REC_BUTTON_LAST_X_POS";
        public static final String MANUAL_REC_BUTTON_LAST_Y_POS = "MANUAL_REC_BUTTON_LAST_Y_POS";
    }

    /**
     * Returns the single PrefUtils, creating it on first use.
     */
    public static PrefUtils getInstance() {
        if (instance == null)
            instance = new PrefUtils();
        return instance;
    }

    private SharedPreferences getPreferences() {
        // MODE_PRIVATE limits the file to this app. The platform caches SharedPreferences per
        // name, so repeated lookups return the same object.
        return ACR.getContext().getSharedPreferences("recorder_settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        // A missing key returns def, including null when def is null.
        return getPreferences().getString(key, def);
    }

    public void putString(String key, String value) {
        // commit() writes to disk synchronously and blocks the calling thread. Its success result
        // is ignored.
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * A key stored with another type throws ClassCastException instead of returning def.
     */
    public boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int def) {
        // Before any putInt, getInt(MANUAL_REC_BUTTON_LAST_X_POS, 0) returns 0.
        return getPreferences().getInt(key, def);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
