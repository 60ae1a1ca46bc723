package com.solneto.phonerecording.core.utils;

public class PhoneNumberCompareUtils {

    /**
     * Compares the digits only: short numbers must be equal, longer ones match on their last
     * digits (up to 11), so "+86 138-0013-8000" matches "13800138000".
     */
    public static boolean isMatch(String a, String b) {
        String x = a == null ? "" : a.replaceAll("\\D", "");
        String y = b == null ? "" : b.replaceAll("\\D", "");
        // Null input, or input with no digits, never matches, not even against itself.
        if (x.isEmpty() || y.isEmpty()) return false;
        // Example: 13 digits against 11 gives n = 11, so x must end with all 11 digits of y.
        int n = Math.min(11, Math.min(x.length(), y.length()));
        // Below 7 digits a suffix match would be too loose, so only identical digit strings match.
        if (n < 7) return x.equals(y);
        return x.endsWith(y.substring(y.length() - n));
    }
}
