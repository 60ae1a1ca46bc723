/*
 * Turns timestamps, byte counts, second counts and user ids into fixed-pattern display strings.
 */
package com.solneto.xbqcore.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    public static String formatYMDHM(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 例如：512B、1.5KB、2.0MB
     */
    public static String formatFileSize(long size) {
        // Below 1024 the raw byte count is shown with no decimal, e.g. 512 gives "512B".
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 until below 1024 or GB is reached. For example, 1572864 becomes 1536.0
        // KB, then 1.5 with i=1, giving "1.5MB"; larger sizes stay in GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new DecimalFormat("0.0").format(value) + units[i];
    }

    /**
     * 秒数格式化为mm:ss，超过一小时为hh:mm:ss
     */
    public static String formatTime(int seconds) {
        // For 3725 seconds: h=1, m=2, s=5, giving "01:02:05"; 125 seconds gives h=0, so "02:05".
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 用户ID补足8位，例如 00000012
     */
    public static String formatUserId(long userId) {
        return String.format(Locale.CHINA, "%08d", userId);
    }
}
