/*
 * Creates new files for the app: throwaway temp files in the cache directory, and uniquely named,
 * time-stamped files in a sub-folder of app storage. Both methods create the file on disk before
 * returning, and turn an IOException into a RuntimeException.
 */
package com.solneto.phonerecording.utils;

import android.content.Context;

import com.solneto.phonerecording.core.ACR;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PathUtils {
    /** A new empty file in the app's cache dir. */
    public static File newTempFile(Context context, String ext) {
        try {
            // The name is "tmp", a random part and ext, so repeated calls never collide.
            return File.createTempFile("tmp", ext, context.getCacheDir());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new file named by the current time in <external files dir, else files dir>/<dir>/. */
    public static synchronized File newPackageDirFile(String dir, String ext) {
        Context context = ACR.getContext();
        File base = context.getExternalFilesDir(null);
        // The internal files directory is used when external storage is unavailable.
        File folder = new File(base != null ? base : context.getFilesDir(), dir);
        folder.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File file = new File(folder, name + ext);
        // The name is only precise to the second, so a second file in the same second becomes
        // NAME_1, then NAME_2, and so on. The method is synchronized so two threads cannot pick
        // the same free name.
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, name + "_" + i + ext);
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
